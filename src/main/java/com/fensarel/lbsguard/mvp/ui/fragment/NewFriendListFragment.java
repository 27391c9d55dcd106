/*
 * Shows one selected friend at a time from a gallery, with a pie chart of app usage time, a map of
 * the friend's last tracked position and a grid of function entries. Data arrives through
 * handleMessage and is dispatched on Message.what. A friend list leads to refreshSelectedFriend,
 * which asks the presenter for the selected entry's recent usage and child config. Each received
 * list gets a placeholder appended, and the last index takes the sample-data and add-friend paths
 * instead of the presenter and paid screens. Map state is shared by lastLocation, locationMarker
 * and address: a marker is added, a reverse geocode is requested, and only its callback positions
 * the marker, opens the address window and reveals the map. The MapView lifecycle is forwarded
 * from the fragment's own callbacks.
 */
package com.fensarel.lbsguard.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.lib.base.BaseFragment;
import com.app.lib.mvp.IView;
import com.app.lib.mvp.Message;
import com.app.lib.utils.AppHelper;
import com.app.lib.utils.LogUtils;
import com.app.lib.utils.SpUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.jakewharton.rxbinding4.view.RxView;
import com.fensarel.lbsguard.app.LbsApp;
import com.fensarel.lbsguard.app.analytics.EventTracker;
import com.fensarel.lbsguard.app.net.bean.ConfigBean;
import com.fensarel.lbsguard.app.utils.DateUtils;
import com.fensarel.lbsguard.app.utils.DefaultLocation;
import com.fensarel.lbsguard.app.utils.MainFunctionFactory;
import com.fensarel.lbsguard.app.utils.PieChartHelper;
import com.fensarel.lbsguard.app.utils.TrackQuery;
import com.fensarel.lbsguard.app.view.RvGallery;
import com.fensarel.lbsguard.mvp.model.entity.ApplicationManagerBean;
import com.fensarel.lbsguard.mvp.model.entity.ChildConfigBean;
import com.fensarel.lbsguard.mvp.model.entity.FriendBean;
import com.fensarel.lbsguard.mvp.model.entity.UserTerminalBean;
import com.fensarel.lbsguard.mvp.presenter.NewFriendListPresenter;
import com.fensarel.lbsguard.mvp.ui.View.JoinVipDialog;
import com.fensarel.lbsguard.mvp.ui.adapter.FriendAdapter;
import com.fensarel.lbsguard.mvp.ui.adapter.MainFunctionAdapter;
import com.fensarel.lbsguard.mvp.ui.activity.AccountActivity;
import com.fensarel.lbsguard.mvp.ui.activity.AddFriendActivity;
import com.fensarel.lbsguard.mvp.ui.activity.FriendInfoActivity;
import com.fensarel.lbsguard.mvp.ui.activity.LocationShareActivity;
import com.fensarel.lbsguard.mvp.ui.activity.UseTimeStateActivity;
import com.mengmu.parents.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class NewFriendListFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener, IView {
    @BindView(R.id.main_function_list_rv)
    RecyclerView main_function_list_rv;
    @BindView(R.id.friend_rv_list)
    RvGallery friend_rv_list;
    @BindView(R.id.show_piechat)
    PieChart pieChart;
    @BindView(R.id.application_update_time)
    TextView application_update_time;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.location_update_time)
    TextView location_update_time;
    @BindView(R.id.exp_data_title_first)
    TextView exp_data_title_first;
    @BindView(R.id.exp_data_title_second)
    TextView exp_data_title_second;
    @BindView(R.id.no_location_layout)
    RelativeLayout no_location_layout;
    @BindView(R.id.scroll_dot)
    View scroll_dot;
    @BindView(R.id.count_dot)
    TextView count_dot;
    private FriendAdapter friendAdapter;
    private MainFunctionAdapter functionAdapter;
    /**
     * The received list with the placeholder appended at its end; null until the first list
     * message arrives.
     */
    private List<FriendBean> friendList;
    private boolean resumed = false;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * The point the pending reverse geocode was asked for; onRegeocodeSearched moves both the
     * camera and locationMarker to it.
     */
    private LatLonPoint lastLocation;
    /**
     * Added to the map without a position and placed only when a reverse geocode succeeds.
     */
    private Marker locationMarker;
    /**
     * Formatted address from the last successful reverse geocode, read each time createInfoWindow
     * builds a window.
     */
    private String address;
    private View infoWindowView;
    private ChildConfigBean childConfig;
    /**
     * Read from shared preferences in initData and may be null; an audit mode of 1 opens the paid
     * screens just as VIP status does.
     */
    private ConfigBean config;
    /**
     * Static fields outlive the view. selectedFriend may hold the placeholder entry when the last
     * item is selected.
     */
    public static NewFriendListFragment instance;
    public static FriendBean selectedFriend;

    /**
     * Both callbacks return the same newly inflated view, so the window shows the stored address
     * whichever callback the map uses.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            return createInfoWindow(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return createInfoWindow(marker);
        }
    };

    /**
     * Index into friendList, where the last index is the placeholder; it is set from the gallery
     * in onFriendSelected and clamped when a new list arrives.
     */
    private int selectedIndex = 0;
    /**
     * The two page dots; highlightDot gives one of them the rectangular background.
     */
    private int[] dotIds = {R.id.welcome_guide1_dot1, R.id.welcome_guide1_dot2};

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_new_fragment_main, viewGroup, false);
    }

    @Override
    public void initData(Bundle bundle) {
        // The MapView must get onCreate with the saved state before its map is used.
        mapView.onCreate(bundle);
        this.config = (ConfigBean) SpUtils.getObject(LbsApp.getInstance(), "sp_key_config");
        // getMap is called only while aMap is null, so a later initData keeps the existing map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Results of every reverse geocode come back to onRegeocodeSearched on this fragment.
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Adapters must exist before the list request because handleMessage fills friendAdapter,
        // and aMap must be set before initListeners registers the map click listener.
        initAdapters();
        initListeners();
        ((NewFriendListPresenter) presenter).loadFriendList(Message.obtain(this));
    }

    private void initAdapters() {
        functionAdapter = new MainFunctionAdapter(R.layout.main_function_item);
        // Four function entries per row.
        GridLayoutManager layout = new GridLayoutManager(mContext, 4);
        main_function_list_rv.setAdapter(functionAdapter);
        main_function_list_rv.setLayoutManager(layout);
        friendAdapter = new FriendAdapter(R.layout.friend_list_item);
        // Tapping a friend opens its info screen, while a gallery selection change refreshes the
        // whole page.
        friendAdapter.setListener(friendBean -> openFriendInfo(friendBean));
        friend_rv_list.setAdapter(friendAdapter);
        friend_rv_list.setOnItemSelectedListener(position -> onFriendSelected(position));
    }

    private void openFriendInfo(FriendBean friendBean) {
        FriendInfoActivity.start(getActivity(), friendBean);
    }

    private void onFriendSelected(int position) {
        // Stores one past the gallery position, so position 0 selects friendList entry 1;
        // refreshSelectedFriend reads the list at that index.
        selectedIndex = position + 1;
        refreshSelectedFriend();
    }

    private void highlightDot(int dotId) {
        // Each dot id is compared with the chosen one; the match gets the rectangular drawable and
        // every other dot the round one.
        for (int i = 0; i < dotIds.length; i++) {
            if (dotId == dotIds[i]) {
                getView().findViewById(dotIds[i]).setBackground(mContext.getDrawable(R.drawable.shuffling_rectangular));
            } else {
                getView().findViewById(dotIds[i]).setBackground(mContext.getDrawable(R.drawable.shuffling_round));
            }
        }
    }

    @Override
    public NewFriendListPresenter createPresenter() {
        // The permission helper is bound to this fragment.
        return new NewFriendListPresenter(AppHelper.obtainAppComponent(getContext()), new RxPermissions(this));
    }

    @Override
    public void showMessage(String message) {
        // Logs the text and then shows it to the user.
        LogUtils.log(message);
        AppHelper.showText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what value not listed here is ignored, as is 0.
        switch (msg.what) {
            case 0:
                break;

            case 1:
                // Raw cast of the message payload; a null payload becomes an empty list, so the
                // page still gets the placeholder. For example, 3 friends become 4 entries with
                // the placeholder at index 3.
                this.friendList = (List) msg.obj;
                if (this.friendList == null) {
                    this.friendList = new ArrayList<>();
                }
                // Trailing placeholder entry that stands for the "add friend" item
                FriendBean addUser = new FriendBean();
                addUser.setFriendUserId("-888");
                this.friendList.add(addUser);
                // A shorter list than before moves a selection past its end to its last entry.
                selectedIndex = Math.min(selectedIndex, this.friendList.size() - 1);
                this.friendAdapter.setNewInstance(this.friendList);
                // Runs after the adapter update so the page matches the clamped index.
                refreshSelectedFriend();
                break;

            case 2:
                // objs[0] is the usage list. objs[1] is divided by 1000 and passed as seconds for
                // the centre text.
                List<ApplicationManagerBean> list = (List) msg.objs[0];
                // The label shows the current time, not a time taken from the usage data.
                application_update_time.setText(DateUtils.format(System.currentTimeMillis() / 1000 + "", "最近更新：yyyy-MM-dd HH:mm"));
                showUseTimeChart(list, (int) msg.objs[1] / 1000);
                break;

            case 6:
                // Track points are loaded only once a friend list has arrived.
                if (this.friendList != null && this.friendList.size() > 0) {
                    loadTrackPoint((UserTerminalBean) msg.obj);
                }
                break;

            case 7:
                childConfig = (ChildConfigBean) msg.obj;
                // A locate switch of 1 requests terminal info for the selected entry; a null
                // config or any other value shows the no-location layout with its no-update label.
                if(childConfig != null && childConfig.getLocateSwitch() == 1) {
                    ((NewFriendListPresenter) presenter).loadTerminalInfo(Message.obtain(this), friendList.get(selectedIndex).getFriendUserId());
                }else {
                    mapView.setVisibility(View.GONE);
                    no_location_layout.setVisibility(View.VISIBLE);
                    location_update_time.setText("最近更新：暂无更新");
                }
                break;

            case 9999:
                // Same no-location state as the config branch above.
                mapView.setVisibility(View.GONE);
                no_location_layout.setVisibility(View.VISIBLE);
                location_update_time.setText("最近更新：暂无更新");
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter can still be null if this is called before it is created, so the reload
        // runs only once it exists and the fragment is visible.
        if (getUserVisibleHint() && this.presenter != null) {
            ((NewFriendListPresenter) this.presenter).loadFriendList(Message.obtain(this));
        }
    }

    private void initListeners() {
        // throttleFirst keeps the first click and drops the others within one second; map clicks
        // below are not throttled.
        RxView.clicks(pieChart).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onPieChartClicked(clickEvent));
        aMap.addOnMapClickListener(latLng -> onMapClicked(latLng));
        RxView.clicks(no_location_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe(clickEvent -> onLocationClicked(clickEvent));
    }

    private void onPieChartClicked(Unit clickEvent) throws Throwable {
        // Tracked on every click, including on the placeholder, whereas a map click is tracked
        // only for a real friend.
        EventTracker.track("2003002", "点击应用时间饼图");
        // The last index is the placeholder, so a click there opens the add-friend screen.
        if (selectedIndex != friendAdapter.getData().size() - 1) {
            // VIP status or audit mode 1 opens the usage screen; otherwise the join dialog is
            // shown.
            if (((NewFriendListPresenter) presenter).isVip() || (config != null && config.getAuditMode() == 1)) {
                UseTimeStateActivity.start(getActivity(), friendList.get(selectedIndex));
            } else {
                showJoinVipDialog();
            }
        }else {
            getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
        }
    }

    private void onMapClicked(LatLng latLng) {
        if (selectedIndex != friendAdapter.getData().size() - 1) {
            EventTracker.track("3001001", "点击首页地图");
            if (((NewFriendListPresenter) presenter).isVip() || (config != null && config.getAuditMode() == 1)) {
                LocationShareActivity.start(getActivity(), friendList.get(selectedIndex));
            } else {
                showJoinVipDialog();
            }
        }else {
            getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
        }
    }

    /**
     * Same choice as a map click, without event tracking.
     */
    private void onLocationClicked(Unit clickEvent) throws Throwable {
        if (selectedIndex != friendAdapter.getData().size() - 1) {
            if (((NewFriendListPresenter) presenter).isVip() || (config != null && config.getAuditMode() == 1)) {
                LocationShareActivity.start(getActivity(), friendList.get(selectedIndex));
            } else {
                showJoinVipDialog();
            }
        }else {
            getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
        }
    }

    private void showJoinVipDialog() {
        JoinVipDialog joinVipDialog = new JoinVipDialog(getContext());
        // Choosing to join opens the account screen.
        joinVipDialog.setListener(new JoinVipDialog.JoinListener() {
            @Override
            public void onJoin() {
                Intent intent = new Intent(getContext(), AccountActivity.class);
                getContext().startActivity(intent);
            }
        });
        joinVipDialog.show();
    }

    /**
     * Builds one slice per app with at least one whole minute of use; totalTime is in seconds and
     * only feeds the centre text.
     */
    private void showUseTimeChart(List<ApplicationManagerBean> appList, int totalTime) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieChartHelper chart = new PieChartHelper(this.pieChart);
        if (appList != null && appList.size() > 0) {
            int[] color = {
                    Color.parseColor("#ff5858"),
                    Color.parseColor("#ffa358"),
                    Color.parseColor("#ffe958"),
                    Color.parseColor("#00b4ff"),
                    Color.parseColor("#a14dff"),
                    Color.parseColor("#ffcceb"),
                    Color.parseColor("#62d0e4"),
                    Color.parseColor("#f4a460"),
                    Color.parseColor("#e0e0e0"),
            };
            for (int i = 0; i < appList.size(); i++) {
                // Milliseconds are cut to whole minutes, and seconds are dropped. For example,
                // 186744 ms gives 186 s, 3 min, hour 0 and min 3, so totalsec is 180.
                long hour = appList.get(i).getUseTime() / 1000 / 60 / 60;
                long min = appList.get(i).getUseTime() / 1000 / 60 % 60;
                long totalsec = hour * 3600 + min * 60;
                // Anything under one minute is left out.
                if(hour >= 1 || min >= 1){
                    float value = (float) totalsec;
                    // Names longer than four characters are cut to four, followed by an ellipsis.
                    String name = (appList.get(i).getAppName().length() > 4) ? appList.get(i).getAppName().substring(0, 4) + "..." : appList.get(i).getAppName();
                    entries.add(new PieEntry(value, name + ":" + hour + "小时" + min + "分钟"));
                    // Colours are taken by list index, not by slice count, so skipped apps still
                    // use up a colour. Index 9 wraps back to colour 0.
                    colors.add(color[i % color.length]);
                }
            }
            chart.setData(entries, colors);
            // For example, 16799 seconds gives 16799 / 3600 = 4 hours and 2399 / 60 = 39 minutes,
            // shown as 04 and 39.
            chart.setCenterText(String.format("%02d小时%02d分钟", (totalTime / 3600), (totalTime % 3600 / 60)));
        } else {
            // A null or empty list shows one grey slice of 100 and a zero centre text.
            entries.add(new PieEntry(100f, "暂无数据"));
            colors.add(Color.parseColor("#F2F2F2"));
            chart.setData(entries, colors);
            chart.setCenterText(String.format("%02d小时%02d分钟", 0, 0));
            // Only the empty branch forces a redraw here.
            this.pieChart.invalidate();
        }
    }

    /**
     * Sample usage for the placeholder entry; 16799 is passed straight in as seconds, while
     * message 2 divides its total by 1000 first.
     */
    private void showDemoData(){
        List<ApplicationManagerBean> demoData = new ArrayList<>();
        demoData.add(new ApplicationManagerBean("王者荣耀", 0, 15593487));
        demoData.add(new ApplicationManagerBean("和平精英", 0, 378457));
        demoData.add(new ApplicationManagerBean("迷你世界", 0, 360296));
        demoData.add(new ApplicationManagerBean("抖音", 0, 186744));
        demoData.add(new ApplicationManagerBean("其他", 0, 281001));
        showUseTimeChart(demoData, 16799);
    }

    private void showDefaultLocation(){
        // Clears earlier markers before the sample marker is added.
        aMap.clear();
        lastLocation = DefaultLocation.getDefaultLatLonPoint();
        View marker = View.inflate(getContext(), R.layout.view_map_marker, null);
        ImageView mapMarkerImage = marker.findViewById(R.id.map_marker_image);
        mapMarkerImage.setImageResource(R.drawable.history_point_maker);
        // The marker has no position yet; it is titled with the current time and is placed when
        // the reverse geocode succeeds.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(marker))
                .title(DateUtils.format(System.currentTimeMillis() / 1000 + "", null)));
        location_update_time.setText(DateUtils.format(System.currentTimeMillis() / 1000 + "", "最近更新：yyyy-MM-dd HH:mm"));
        reverseGeocode(lastLocation);
    }

    private void refreshSelectedFriend() {
        // The static selection is updated before any other check, so it can be the placeholder.
        selectedFriend = friendList.get(selectedIndex);
        // The map stays hidden until a reverse geocode succeeds for the new selection.
        mapView.setVisibility(View.GONE);
        no_location_layout.setVisibility(View.VISIBLE);
        // A real friend loads its function grid, usage and child config from the presenter and
        // hides the sample-data titles.
        if (friendList != null && friendList.size() > 0 && selectedIndex != friendAdapter.getData().size() - 1) {
            functionAdapter.setList(MainFunctionFactory.buildMainFunctions(friendList.get(selectedIndex), true));
            ((NewFriendListPresenter) presenter).loadRecentUsage(Message.obtain(this), friendList.get(selectedIndex));
            ((NewFriendListPresenter) presenter).loadChildConfig(Message.obtain(this),friendList.get(selectedIndex).getFriendUserId());
            exp_data_title_first.setVisibility(View.GONE);
            exp_data_title_second.setVisibility(View.GONE);
        } else {
            // The "add friend" item shows sample data
            functionAdapter.setList(MainFunctionFactory.buildMainFunctions(new FriendBean(), false));
            showDemoData();
            showDefaultLocation();
            // A fixed timestamp in seconds, as in the other format calls, labels the sample chart.
            application_update_time.setText(DateUtils.format(String.valueOf(1634710482L), "最近更新：yyyy-MM-dd HH:mm"));
            exp_data_title_first.setVisibility(View.VISIBLE);
            exp_data_title_second.setVisibility(View.VISIBLE);
        }
        updateDots();
    }

    private void updateDots() {
        // With only the placeholder in the list, size 1, the dots and the counter are hidden.
        if (friendList != null && friendList.size() <= 1) {
            scroll_dot.setVisibility(View.GONE);
            count_dot.setVisibility(View.GONE);
        } else {
            scroll_dot.setVisibility(View.VISIBLE);
            count_dot.setVisibility(View.VISIBLE);
        }
        // Both first branches pick dot 1, and (size - 1) * 2 / 2 equals size - 1, so dot 2 is
        // chosen only for the last index. With 4 entries, indices 0 to 2 give dot 1 and index 3
        // gives dot 2.
        if (friendList != null && selectedIndex >= 0 && selectedIndex < (friendList.size() - 1) / 2) {
            highlightDot(R.id.welcome_guide1_dot1);
        } else if (friendList != null && selectedIndex >= (friendList.size() - 1) / 2 && selectedIndex < (friendList.size() - 1) * 2 / 2) {
            highlightDot(R.id.welcome_guide1_dot1);
        } else {
            highlightDot(R.id.welcome_guide1_dot2);
        }
        // Shows a 1-based position over the size including the placeholder, for example 4/4 for
        // index 3.
        count_dot.setText((selectedIndex + 1) + "/" + (friendList.size()));
    }

    private void loadTrackPoint(UserTerminalBean userTerminal){
        TrackQuery.queryRecentTrack(userTerminal.getServiceId(), userTerminal.getTerminalId(), new TrackQuery.TrackCallback() {
                    @Override
                    public void onTrackLoaded(List<com.amap.api.track.query.entity.Point> points, List<LatLng> latLngsList) {
                        aMap.clear();
                        // Only the last returned point is used for the marker and the reverse
                        // geocode.
                        com.amap.api.track.query.entity.Point lastPoint = points.get(points.size() - 1);
                        // The point's time is replaced with the current time, so both the marker
                        // title and the update label show the time of loading.
                        lastPoint.setTime(System.currentTimeMillis());
                        lastLocation = new LatLonPoint(lastPoint.getLat(), lastPoint.getLng());
                        View marker = View.inflate(getContext(), R.layout.view_map_marker, null);
                        ImageView mapMarkerImage = marker.findViewById(R.id.map_marker_image);
                        mapMarkerImage.setImageResource(R.drawable.history_point_maker);
                        locationMarker = aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromView(marker))
                                .title(DateUtils.format(lastPoint.getTime() / 1000 + "", null)));
                        reverseGeocode(lastLocation);
                        Log.d(TAG, "getLastPointSuccess: ====" + lastPoint.getTime());
                        location_update_time.setText(DateUtils.format(lastPoint.getTime() / 1000 + "", "最近更新：yyyy-MM-dd HH:mm"));
                    }

                    @Override
                    public void onStatus(int code) {
                    }
                }
        );
    }

    public void reverseGeocode(LatLonPoint latLonPoint) {
        // Uses a search radius of 100 with the "autonavi" coordinate type; the result arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100.0F, "autonavi");
        this.geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Only code 1000 with a formatted address reveals the map; any other outcome leaves the
        // no-location layout showing.
        if (code == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress();
                // Centres the map at zoom 15 on the point the query was made for.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(lastLocation), 15.0f));
                locationMarker.setPosition(toLatLng(lastLocation));
                // The adapter is set before showInfoWindow so the window is built with the address
                // just stored.
                aMap.setInfoWindowAdapter(infoWindowAdapter);
                locationMarker.showInfoWindow();
                mapView.setVisibility(View.VISIBLE);
                no_location_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts a search-service point into the map's LatLng type.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    private View createInfoWindow(Marker marker) {
        // Inflates a new view on every call; with a null address the snippet keeps its layout
        // text.
        infoWindowView = getLayoutInflater().inflate(R.layout.home_info_window, null);
        TextView snippet = infoWindowView.findViewById(R.id.snippet);
        if (address != null) {
            snippet.setText(address);
        }
        return infoWindowView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initData already requested the list. Later resumes
        // reload it.
        if (getUserVisibleHint() && this.presenter != null && this.resumed){
            ((NewFriendListPresenter) presenter).loadFriendList(Message.obtain(this));
        }
        // mapView is null after the binding's unbind, so the forwarding here and below is skipped
        // then.
        if (mapView != null) {
            mapView.onResume();
        }
        this.resumed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
