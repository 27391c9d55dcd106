package com.fensarel.lbsguard.app.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.track.AMapTrackClient;
import com.fensarel.lbsguard.app.LbsApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询轨迹
 */

public class TrackQuery {
    /**
     * Built once when the class loads, so LbsApp must already hold an app context before any
     * method here is first called.
     */
    private static final AMapTrackClient trackClient = new AMapTrackClient(LbsApp.getAppContext());

    /**
     * 查询最近一天的轨迹
     *
     * @param serviceId 轨迹服务 ID
     * @param terminalTrackId 轨迹终端的 ID
     */
    public static void queryRecentTrack(final long serviceId, final long terminalTrackId, final TrackCallback callback) {
        long endTime = System.currentTimeMillis();
        // 24 * 3600000 = 86,400,000 ms, one day. The int product is well below Integer.MAX_VALUE,
        // so it does not overflow before widening to long.
        long startTime = endTime - (24 * 3600000);// 一天前

        // Same fixed arguments as queryTrack except the ninth, which is always 1 here and the
        // caller's processType there.
        com.amap.api.track.query.model.HistoryTrackRequest queryParam = new com.amap.api.track.query.model.HistoryTrackRequest(
                serviceId,          // 服务 ID
                terminalTrackId,        // 终端 ID
                startTime,          // 起始时间，毫秒
                endTime,            // 结束时间，毫秒
                0,
                0,
                5000,
                0,
                1,
                50000,
                ""
        );
        // 历史轨迹查询
        trackClient.queryHistoryTrack(queryParam, new com.amap.api.track.query.model.OnTrackListener() {
            /**
             * 轨迹查询回调
             */
            @Override
            public void onHistoryTrackCallback(com.amap.api.track.query.model.HistoryTrackResponse response) {
                // Three outcomes: points found go to onTrackLoaded, a true response.isSuccess() with an
                // empty list gives onStatus(0), and a false response.isSuccess() gives onStatus(1).
                if (response.isSuccess()) {
                    com.amap.api.track.query.entity.HistoryTrack historyTrack = response.getHistoryTrack();
                    if (historyTrack.getPoints().size() > 0){
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int i = 0; i < historyTrack.getPoints().size(); i++) {
                            // Each entry of historyTrack.getPoints() is cast to Point, and its getLat() and getLng()
                            // become the LatLng's latitude and longitude. latLngs keeps the list's
                            // order and length.
                            latLngs.add(new LatLng(((com.amap.api.track.query.entity.Point) historyTrack.getPoints().get(i)).getLat(),((com.amap.api.track.query.entity.Point) historyTrack.getPoints().get(i)).getLng()));
                        }
                        // Both the raw entries and the converted points are passed, index for
                        // index.
                        callback.onTrackLoaded(historyTrack.getPoints(),latLngs);
                    }else {
                        callback.onStatus(0);
                    }
                } else {
                    callback.onStatus(1);
                }
            }

            @Override
            public void onParamErrorCallback(com.amap.api.track.query.model.ParamErrorResponse e) {

            }
        });
    }

    /**
     * 轨迹查询
     *
     * @param serviceId 轨迹服务 ID
     * @param terminalTrackId 轨迹终端的 ID
     * @param startTime 起始时间，毫秒
     * @param endTime 结束时间，毫秒
     * @param processType 处理类型
     * @param callback 轨迹查询回调
     */
    public static void queryTrack(final long serviceId, final long terminalTrackId, long startTime, long endTime, int processType, final TrackCallback callback) {

        // processType is passed straight through as the ninth argument. Every other fixed argument
        // matches queryRecentTrack.
        com.amap.api.track.query.model.HistoryTrackRequest queryParam = new com.amap.api.track.query.model.HistoryTrackRequest(
                serviceId,          // 服务 ID
                terminalTrackId,        // 终端 ID
                startTime,          // 起始时间，毫秒
                endTime,            // 结束时间，毫秒
                0,
                0,
                5000,
                0,
                processType,
                50000,
                ""
        );


        // 历史轨迹查询
        trackClient.queryHistoryTrack(queryParam, new com.amap.api.track.query.model.OnTrackListener() {
            /**
             * 轨迹查询回调
             */
            @Override
            public void onHistoryTrackCallback(com.amap.api.track.query.model.HistoryTrackResponse response) {
                // Same handling as queryRecentTrack: points go to onTrackLoaded, an empty list
                // gives onStatus(0), and a false response.isSuccess() gives onStatus(1).
                if (response.isSuccess()) {
                    com.amap.api.track.query.entity.HistoryTrack historyTrack = response.getHistoryTrack();
                    if (historyTrack.getPoints().size() > 0){
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int i = 0; i < historyTrack.getPoints().size(); i++) {
                            latLngs.add(new LatLng(((com.amap.api.track.query.entity.Point) historyTrack.getPoints().get(i)).getLat(),((com.amap.api.track.query.entity.Point) historyTrack.getPoints().get(i)).getLng()));
                        }
                        callback.onTrackLoaded(historyTrack.getPoints(),latLngs);
                    }else {
                        callback.onStatus(0);
                    }
                } else {
                    callback.onStatus(1);
                }
            }

            @Override
            public void onParamErrorCallback(com.amap.api.track.query.model.ParamErrorResponse e) {

            }
        });
    }

    /**
     * onStatus(0) means the query answered with no points. onStatus(1) means response.isSuccess() was
     * false.
     */
    public interface TrackCallback {
        void onStatus(int code);

        void onTrackLoaded(List<com.amap.api.track.query.entity.Point> allTracks, List<LatLng> latLngs);
    }
}
