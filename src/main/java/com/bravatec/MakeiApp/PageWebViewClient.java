package com.bravatec.MakeiApp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient
{
	final Webview webview;
	
	PageWebViewClient(Webview webview)
	{
		this.webview=webview;
	}
	
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap bitmap)
	{
		super.onPageStarted(view, url, bitmap);
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// URLs carrying this suffix are handed to an external viewer
		if (url.endsWith("DYBJLLQ"))
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			this.webview.startActivity(intent);
		} else
		{
			this.webview.loadUrl(view, url);
		}
		return true;
	}
}
