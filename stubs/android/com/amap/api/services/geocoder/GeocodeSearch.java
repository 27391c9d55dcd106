// Plain stand-in for AMap's geocoder (the search SDK needs AMap's servers): reverse geocoding answers, on the main
// thread, with text made from the coordinates, with no network.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** AMap (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";
    /** AMap search's success code. */
    private static final int SUCCESS = 1000;
    /** AMap search's "invalid parameters" code. */
    private static final int INVALID_PARAMS = 1901;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main looper with e.g. "纬度39.89491, 经度116.32206" and code 1000. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnGeocodeSearchListener target = listener;
            if (target == null) {
                return;
            }
            LatLonPoint point = query == null ? null : query.point;
            if (point == null) {
                target.onRegeocodeSearched(null, INVALID_PARAMS);
                return;
            }
            String text = String.format(Locale.US, "纬度%.5f, 经度%.5f", point.getLatitude(), point.getLongitude());
            target.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(text)), SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
