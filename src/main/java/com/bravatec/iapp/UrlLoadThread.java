package com.bravatec.iapp;

import android.webkit.WebView;

/**
 * Calls loadUrl on a thread of its own rather than the thread that created it.
 */
final class UrlLoadThread extends Thread {
    final MainActivity activity;
    private final WebView webView;
    private final String url;

    UrlLoadThread(MainActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        this.webView.loadUrl(this.url);
    }

}
