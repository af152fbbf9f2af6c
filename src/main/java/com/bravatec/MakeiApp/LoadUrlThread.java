package com.bravatec.MakeiApp;

import android.os.Looper;
import android.webkit.WebView;

/**
 * Hands one WebView.loadUrl call for the given URL from a separate thread to the UI thread, the
 * only one that a WebView takes calls on.
 */
final class LoadUrlThread extends Thread
{
	final Webview webview;
	private final WebView webView;
	private final String url;
	
	LoadUrlThread(Webview webview, WebView webview1, String s)
	{
		this.webview=webview;
		webView = webview1;
		url = s;
	}
	
	public final void run()
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			webView.loadUrl(url);
		else
			webview.runOnUiThread(this);
	}
}
