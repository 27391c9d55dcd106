// Stand-in for AgentWeb's WebViewClient (not served here): the page-event client handed to AgentWeb; a plain android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
