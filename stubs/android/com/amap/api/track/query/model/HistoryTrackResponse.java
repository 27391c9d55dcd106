// Plain stand-in for the AMap Track SDK's HistoryTrackResponse (that SDK is not to be had here): the track, or why
// there is none.
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

public class HistoryTrackResponse {
    private final HistoryTrack historyTrack;
    private final String errorMsg;

    /** A successful answer. */
    public HistoryTrackResponse(HistoryTrack historyTrack) {
        this.historyTrack = historyTrack;
        this.errorMsg = null;
    }

    /** A failed answer. */
    public HistoryTrackResponse(String errorMsg) {
        this.historyTrack = null;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return historyTrack != null;
    }

    public HistoryTrack getHistoryTrack() {
        return historyTrack;
    }

    /** Null on success. */
    public String getErrorMsg() {
        return errorMsg;
    }
}
