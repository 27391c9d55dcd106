// Plain stand-in for the AMap Track SDK's HistoryTrack (that SDK is not to be had here): the points of a query,
// oldest first.
package com.amap.api.track.query.entity;

import java.util.List;

public class HistoryTrack {
    private final List<Point> points;

    public HistoryTrack(List<Point> points) {
        this.points = points;
    }

    public List<Point> getPoints() {
        return points;
    }
}
