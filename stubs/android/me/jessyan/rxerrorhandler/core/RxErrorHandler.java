// Small replacement of RxErrorHandler (not served here): receives the errors of the app's Rx subscribers.
package me.jessyan.rxerrorhandler.core;

import android.util.Log;

public class RxErrorHandler {
    public void handleError(Throwable error) {
        // Only logs a warning here, while the library passes the error on to the
        // ResponseErrorListener it was built with.
        Log.w("RxErrorHandler", "unhandled Rx error", error);
    }
}
