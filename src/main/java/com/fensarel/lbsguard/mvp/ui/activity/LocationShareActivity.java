/*
 * Shows one friend's location on an AMap map, either as a single latest-position marker or as a
 * past track with sampled markers. onResume asks the presenter for the friend's config, and the
 * reply (what 3) stores childConfig and then requests terminal info for the current locateMode.
 * That reply (what 1 or 2) drives a track query, and reverse geocoding of the chosen point
 * finishes the display in onRegeocodeSearched. locateMode is shared state: the refresh and history
 * clicks set it before reloading, and the geocode callback reads it to pick the live or the
 * history marker. The activity forwards its lifecycle calls to the MapView.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import kotlin.Unit;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.lib.base.BaseActivity;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.fensarel.lbsguard.app.utils.TrackQuery;
import com.fensarel.lbsguard.app.utils.ToastHelper;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.UserTerminalBean;
import com.fensarel.lbsguard.mvp.presenter.LocationSharePresenter;
import com.jakewharton.rxbinding4.view.RxView;
import com.mengmu.parents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

/**
 * 实时定位详情页面
 */
public class LocationShareActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, IView {

    /**
     * Filled by LocationShareActivity_ViewBinding, which assigns these fields directly, so they
     * stay package-visible.
     */
    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.refresh_text) TextView refresh_text;
    @BindView(R.id.history_text) TextView history_text;
    @BindView(R.id.action_bar) ActionBarCommon action_bar;

    /**
     * 1实时定位 2历史位置
     */
    private int locateMode = 1;

    /**
     * 地图对象
     */
    private AMap aMap;
    /**
     * 标记
     */
    private Marker userMarker;
    /**
     * 孩子位置点
     */
    private LatLonPoint userPoint;
    /**
     * 标记位置的地址
     */
    private String address;
    /**
     * 地理搜索
     */
    private GeocodeSearch geocodeSearch;

    /**
     * 孩子终端信息
     */
    private UserTerminalBean terminalBean;

    /**
     * 信息窗口布局
     */
    private View markerInfoView;

    /**
     * Read from the intent in initData; its friend user id keys every presenter request.
     */
    private FriendBean friendBean;

    /**
     * Null until the presenter answers loadSetInfo (what 3); the click handlers refuse to reload
     * while it is null, and handleMessage reads its locate and track switches.
     */
    private ChildConfigBean childConfig;

    /**
     * 历史标记信息
     */
    private View historyInfoView;

    /**
     * 历史标记
     */
    private Marker historyMarker;
    /**
     * 历史标记信息地址
     */
    private String historyAddress;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_location_share;
    }

    @Override
    public LocationSharePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Passes the friend under the "FRIEND_BEAN" key, which initData reads back. onResume and every
     * load call friendBean.getFriendUserId(), so the extra must be present.
     */
    public static void start(Activity context, FriendBean friendBean) {
        Intent intent = new Intent(context, LocationShareActivity.class);
        intent.putExtra("FRIEND_BEAN", friendBean);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers resultMessage, which handles the sticky remote-login event.
        EventBusHelper.register(this);
        // The MapView gets the saved state before the map object is fetched below.
        mapView.onCreate(savedInstanceState);
        friendBean = (FriendBean) getIntent().getSerializableExtra("FRIEND_BEAN");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The search object must exist before any load reaches reverseGeocode, and this activity
        // receives its results.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        initListeners();
    }

    /**
     * 响应逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // Asks for the address within 100 metres of the point, in AMap coordinates. The answer
        // arrives asynchronously in onRegeocodeSearched, so callers set userMarker or
        // historyMarker first. If building or sending the query throws, the exception is ignored,
        // no callback follows and the marker stays as it was.
        try {
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception ex) {
        }
    }

    public LocationSharePresenter newPresenter() {
        return new LocationSharePresenter(AppHelper.obtainAppComponent(this));
    }

    @Override
    public void showMessage(String message) {
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message message) {
        LogUtils.log(message);
        // Codes from the presenter: 3 carries the config and starts the terminal request, while 1
        // and 2 carry the terminal and run the live and history paths.
        switch (message.what) {

            case 1:// 实时定位

                terminalBean = (UserTerminalBean) message.obj;
                // With the locate switch off the map is emptied and no track is queried.
                if (childConfig.getLocateSwitch() == 0) {
                    aMap.clear();
                    ToastHelper.showLong("当前已关闭定位功能");
                    return;
                }
                // Only the last point of the recent track is used, as the current position.
                TrackQuery.queryRecentTrack(terminalBean.getServiceId(), terminalBean.getTerminalId(), new TrackQuery.TrackCallback() {
                    @Override
                    public void onTrackLoaded(List<com.amap.api.track.query.entity.Point> points, List<LatLng> allpolyline) {
                        com.amap.api.track.query.entity.Point nearPoint = points.get(points.size() - 1);
                        // The point's time is overwritten with the device clock, so the marker
                        // title shows when the screen refreshed, not when the fix was taken.
                        nearPoint.setTime(System.currentTimeMillis());
                        userPoint = new LatLonPoint(nearPoint.getLat(), nearPoint.getLng());
                        View markerView = View.inflate(LocationShareActivity.this, R.layout.view_map_marker, null);
                        ImageView markerImage = markerView.findViewById(R.id.map_marker_image);
                        markerImage.setImageResource(R.drawable.ic_user0);
                        // The marker is added without a position. It is placed, and the camera
                        // moved, only in onRegeocodeSearched, so a failed geocode leaves it
                        // unplaced. The map is cleared first, so a reload (e.g. on resume) leaves
                        // one marker.
                        aMap.clear();
                        // The title passes the time in seconds as a string, e.g. 12345678 ms
                        // becomes "12345".
                        userMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView))
                            .title(DateUtils.formatTimestamp(nearPoint.getTime() / 1000 + "", null)));
                        reverseGeocode(userPoint);
                    }

                    // Live mode ignores status codes, so the map keeps whatever it last showed.
                    @Override
                    public void onStatus(int status) {

                    }
                });

                break;
            case 2:// 历史轨迹

                terminalBean = (UserTerminalBean) message.obj;
                // Unlike the locate switch, a disabled track only shows a toast and does not clear
                // the map.
                if (childConfig.getLocateTrack() == 0) {
                    ToastHelper.showLong("当前已关闭轨迹功能");
                    return;
                }
                // trackSaveTime is taken as hours by loadTrack.
                loadTrack(childConfig.getTrackSaveTime());
                break;
            case 3:

                // The config is stored before the terminal request because cases 1 and 2 read its
                // switches when that reply arrives.
                childConfig = (ChildConfigBean) message.obj;
                ((LocationSharePresenter) presenter).loadTerminalInfo(Message.obtain(this), friendBean.getFriendUserId(), locateMode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Reloads the config on every resume, so returning from LocationSettingActivity picks up
     * changed switches, and the chain through what 3 redraws the map in the current locateMode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        ((LocationSharePresenter) presenter).loadSetInfo(Message.obtain(this), friendBean.getFriendUserId());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled; any other code, or a result without a formatted
        // address, leaves the markers unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                // locateMode is read when the reply arrives, so a mode switch between request and
                // reply routes the address to the newer mode's marker.
                if (locateMode == 1) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                    // The live marker gets its position only here, and the camera centres on it at
                    // zoom 15.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(userPoint), 15));
                    userMarker.setPosition(toLatLng(userPoint));
                    // The adapter is set again because showHistoryMarkers replaces it with its
                    // own.
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                    userMarker.showInfoWindow();
                } else {
                    // The history adapter reads historyAddress and historyMarker when it draws, so
                    // both are set before the window opens.
                    historyAddress = result.getRegeocodeAddress().getFormatAddress() + "附近";
                    historyMarker.showInfoWindow();

                }
            }
        }
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Used for the live marker: both callbacks build the same view from the marker title and the
     * last geocoded address.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return createInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return createInfoWindowView(marker);
        }
    };

    private View createInfoWindowView(Marker marker) {

        // A fresh view is inflated on each call; the snippet keeps the layout's own text until an
        // address has arrived.
        markerInfoView = getLayoutInflater().inflate(R.layout.info_window, null);
        ((TextView) markerInfoView.findViewById(R.id.title)).setText(marker.getTitle());
        TextView snippet = markerInfoView.findViewById(R.id.snippet);
        if (address != null) {
            snippet.setText(address);
        }
        return markerInfoView;
    }

    private void initListeners() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap sends one request.
        RxView.clicks(refresh_text).throttleFirst(1L, TimeUnit.SECONDS).subscribe(e -> onRefreshClick(e));
        RxView.clicks(history_text).throttleFirst(1L, TimeUnit.SECONDS).subscribe(e -> onHistoryClick(e));
        action_bar.setOnRightIconClickListener(v -> onSettingClick(v));
    }

    private void onRefreshClick(Unit e) throws Throwable {
        // handleMessage reads childConfig's switches when the terminal arrives, so the click waits
        // for the config.
        if (childConfig == null) {
            ToastHelper.showLong("正在获取配置中，请稍后重试");
            return;
        }
        // Clearing before the request removes the old track or marker at once.
        aMap.clear();
        locateMode = 1;
        ((LocationSharePresenter) presenter).loadTerminalInfo(Message.obtain(this), friendBean.getFriendUserId(), locateMode);
    }

    private void onHistoryClick(Unit e) throws Throwable {
        if (childConfig == null) {
            ToastHelper.showLong("正在获取配置中，请稍后重试");
            return;
        }
        // History mode does not clear here; loadTrack clears the map when the track or its status
        // arrives.
        locateMode = 2;
        ((LocationSharePresenter) presenter).loadTerminalInfo(Message.obtain(this), friendBean.getFriendUserId(), locateMode);
    }

    private void onSettingClick(View view) {
        LocationSettingActivity.start(this, friendBean);
    }

    /**
     * 加载孩子的历史轨迹
     */
    private void loadTrack(int time) {// 轨迹保存时长（小时）

        long now = System.currentTimeMillis();
        // For time = 12, start is now minus 43,200,000 ms and end is start plus 86,400,000 ms,
        // i.e. 12 hours after now. The window spans 24 hours from start.
        long start = now - time * 60 * 60 * 1000;
        long end = (System.currentTimeMillis() - time * 60 * 60 * 1000) + 24 * 60 * 60 * 1000;
        // Without a terminal nothing is queried and the map stays as it was.
        if (terminalBean != null) {

            TrackQuery.queryTrack(terminalBean.getServiceId(), terminalBean.getTerminalId(), start, end, 1, new TrackQuery.TrackCallback() {
                @Override
                public void onTrackLoaded(List<com.amap.api.track.query.entity.Point> points, List<LatLng> allpolyline) {
                    aMap.clear();
                    // The camera jumps to the first track point at zoom 18, with tilt 30 and
                    // bearing 30.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(allpolyline.get(0), 18, 30, 30)));
                    aMap.addPolyline(new PolylineOptions().addAll(allpolyline).width(5).color(Color.parseColor("#2798F4")));
                    showHistoryMarkers(points, allpolyline);
                }

                @Override
                public void onStatus(int status) {

                    // Every status clears the map; only 0 (no track) and 1 (query failed) also
                    // show a toast.
                    aMap.clear();
                    switch (status) {

                        case 0:
                            ToastHelper.showLong("当前暂无孩子轨迹信息");
                            break;
                        case 1:
                            ToastHelper.showLong("查询失败");
                            break;
                    }
                }
            });
        }
    }

    /**
     * 显示历史标记信息
     */
    private void showHistoryMarkers(List<com.amap.api.track.query.entity.Point> points, List<LatLng> allpolyline) {

        // Holds the placed markers so a click can hide every other info window.
        List<Marker> markers = new ArrayList<>();

        // This adapter replaces the live one. It ignores the marker passed in and draws
        // historyMarker's title with historyAddress, so both fields must be set before
        // showInfoWindow.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                historyInfoView = LayoutInflater.from(LocationShareActivity.this).inflate(R.layout.info_window, null);
                TextView title = historyInfoView.findViewById(R.id.title);
                TextView snippet = historyInfoView.findViewById(R.id.snippet);
                title.setText(historyMarker.getTitle());
                snippet.setText(historyAddress);
                return historyInfoView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // With fewer than 10 points only the polyline is drawn, with no markers and no address.
        if (allpolyline.size() >= 10) {

            // For 25 points num is 2, so markers sit at indexes 0, 2, ..., 18; the last marker is
            // at 9 * num, not necessarily at the track's end.
            int num = allpolyline.size() / 10;

            for (int i = 0; i < 10; i++) {

                int index = i * num;

                LatLng latLng = allpolyline.get(index);
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                // The title reads points at the same index as allpolyline, so the two lists must
                // line up one to one.
                options.title(DateUtils.formatTimestamp(points.get(index).getTime() / 1000 + "", null));
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.history_point_maker)));
                Marker marker = aMap.addMarker(options);
                markers.add(marker);
                // The tenth marker becomes the selected one and is geocoded; its window opens when
                // the address arrives.
                if (i == 9) {
                    historyMarker = marker;
                    reverseGeocode(new LatLonPoint(historyMarker.getPosition().latitude, historyMarker.getPosition().longitude));
                } else {
                    marker.hideInfoWindow();
                }

                // Each pass sets the listener again over the same markers list, and the map keeps
                // the last one.
                aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        historyMarker = marker;
                        for (Marker marker1 : markers) {

                            marker1.hideInfoWindow();
                        }
                        reverseGeocode(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
                        // Returning true consumes the click, so the map opens no window of its
                        // own; this marker's window opens after its address is geocoded.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Handler 机制 基于事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resultMessage(android.os.Message message) {

        // Sticky, so a remote-login event posted before registration is still delivered once
        // initData registers.
        switch (message.what) {

            case ApiCallback.WHAT_REMOTE_LOGIN:
                ActivityStack.handleRemoteLogin(this, message);
                break;
        }
    }

}
