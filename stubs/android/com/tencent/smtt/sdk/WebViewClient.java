// Stand-in for the Tencent X5 SDK's WebViewClient, written from this app's callers.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Returning false lets the WebView load the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
