// Stand-in for AgentWeb (com.just.agentweb), not the library itself; built on android.webkit.WebView.
package com.just.agentweb;

/** AgentWeb's client base; here the platform client itself. */
public class WebViewClient extends android.webkit.WebViewClient {
}
