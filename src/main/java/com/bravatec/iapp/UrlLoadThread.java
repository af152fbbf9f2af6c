package com.bravatec.iapp;

import android.os.Looper;
import android.webkit.WebView;

/**
 * Starts on a thread of its own and hands the loadUrl call to the UI thread, the only one that a
 * WebView takes calls on.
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
        if (Looper.myLooper() == Looper.getMainLooper())
            this.webView.loadUrl(this.url);
        else
            this.activity.runOnUiThread(this);
    }

}
