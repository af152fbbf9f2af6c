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
	
	public final void onProgressChanged(WebView view, int progress)
	{
		String title = view.getTitle();
		// At 100% the full title is stored and shown; while loading, only titles over 16 chars get
		// a 15-char prefix plus the percent, e.g. "..(40%)".
		if (progress == 100)
		{
			this.webview.pageTitle = title;
			this.webview.titleView.setText(title);
		} else
		{
			if (title != null && title.length() > 16)
			{
				this.webview.titleView.setText(title.substring(0, 15) + "..(" + progress + "%)");
				return;
			}
		}
	}
}
