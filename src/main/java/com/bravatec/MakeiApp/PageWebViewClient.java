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
	
	public final void onPageFinished(WebView webview, String s)
	{
		super.onPageFinished(webview, s);
	}
	
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
	}
	
	public final boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		// URLs carrying this suffix are handed to an external viewer
		if (s.endsWith("DYBJLLQ"))
		{
			Intent intent1 = new Intent();
			intent1.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse(s);
			intent1.setData(uri);
			this.webview.startActivity(intent1);
		} else
		{
			this.webview.loadUrl(webview, s);
		}
		return true;
	}
}
