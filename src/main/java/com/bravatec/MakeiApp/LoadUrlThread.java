package com.bravatec.MakeiApp;

import android.webkit.WebView;

/**
 * Runs one WebView.loadUrl call for the given URL on a separate thread.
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
		webView.loadUrl(url);
	}
}
