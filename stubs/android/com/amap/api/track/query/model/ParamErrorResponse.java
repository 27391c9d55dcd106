// Plain stand-in for the AMap Track SDK's ParamErrorResponse (that SDK is not to be had here): a request the client
// refused before asking anything.
package com.amap.api.track.query.model;

public class ParamErrorResponse {
    private final String errorMsg;

    public ParamErrorResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
