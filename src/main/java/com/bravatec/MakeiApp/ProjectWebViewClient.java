package com.bravatec.MakeiApp;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProjectWebViewClient extends WebViewClient {
	final Project a;
	ProjectWebViewClient(Project a) {
		this.a = a;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Webview.url = url;
		a.startActivity(new Intent().setClass(a, Webview.class));
		return true;
	}
}
