// Stand-in for AgentWeb's PreAgentWeb (not served here): the built AgentWeb waiting for the URL to load.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        // Does nothing here; the library finishes its setup.
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.getWebCreator().getWebView().loadUrl(url == null ? "" : url);
        return agentWeb;
    }
}
