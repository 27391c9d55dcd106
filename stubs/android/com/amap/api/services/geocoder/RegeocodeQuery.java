// Plain stand-in for AMap search's RegeocodeQuery (the search SDK needs AMap's servers): the point to describe.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /** The radius (metres) and coordinate type only matter to AMap's servers. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
