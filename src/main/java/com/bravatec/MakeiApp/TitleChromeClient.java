package com.bravatec.MakeiApp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient
{
	final Webview webview;
	
	TitleChromeClient(Webview webview)
	{
		this.webview=webview;
	}
	
	public final void onProgressChanged(WebView webview, int i)
	{
		String s = webview.getTitle();
		// At 100% the full title is stored and shown; while loading, only titles over 16 chars get
		// a 15-char prefix plus the percent, e.g. "..(40%)".
		if (i == 100)
		{
			this.webview.pageTitle = s;
			this.webview.titleView.setText(s);
		} else
		{
			if (s != null && s.length() > 16)
			{
				String s1 = s.substring(0, 15);
				this.webview.titleView.setText((new StringBuilder()).append(s1).append("..(").append(i).append("%)").toString());
				return;
			}
		}
	}
}
