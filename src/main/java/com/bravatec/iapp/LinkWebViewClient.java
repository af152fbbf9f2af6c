package com.bravatec.iapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
    final MainActivity activity;

    LinkWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        MainActivity.handleUrlLoading(this.activity, view, url);
        return true;
    }
}
