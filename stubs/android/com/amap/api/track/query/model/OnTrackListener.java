// Plain stand-in for the AMap Track SDK's OnTrackListener (that SDK is not to be had here): only the two callbacks
// the app implements.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onParamErrorCallback(ParamErrorResponse response);
}
