// Plain stand-in for the AMap Track ("猎鹰") SDK's track point (that SDK is not to be had here): a position and the
// time it was recorded.
package com.amap.api.track.query.entity;

public class Point {
    private final double lat;
    private final double lng;
    private long time;

    public Point(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /** Milliseconds since the epoch. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
