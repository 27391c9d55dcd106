// Stand-in for AgentWeb's WebLifeCycle (not served here): passes the Activity's pause/resume/destroy on to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
