// Plain stand-in for the AMap Track SDK's HistoryTrackRequest (that SDK is not to be had here): which terminal's
// points, over which time window.
package com.amap.api.track.query.model;

public class HistoryTrackRequest {
    private final long sid;
    private final long tid;
    private final long startTime;
    private final long endTime;

    /**
     * The vendor's 11 arguments. Road binding, recoup, gap, order, page, page size and track id only shape the
     * answer of AMap's servers; the stand-in client answers every point in the window, oldest first.
     */
    public HistoryTrackRequest(long sid, long tid, long startTime, long endTime, int correction, int recoup,
                               int gap, int order, int page, int pageSize, String trackId) {
        this.sid = sid;
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }

    /** Milliseconds since the epoch. */
    public long getStartTime() {
        return startTime;
    }

    /** Milliseconds since the epoch. */
    public long getEndTime() {
        return endTime;
    }
}
