package com.bravatec.MakeiApp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.webview.NetworkHelper;

/**
 * The in-app browser: it opens url; its downloads go to DownloadManager.
 */
public class Webview extends Activity {
	/**
	 * Static, set before this activity starts and read once in onCreate.
	 */
	static String url;
	/**
	 * Who opened the page, encoded for the server (OpenLinkClickListener, OpenUrlClickListener).
	 */
	static String authCode;
	String pageTitle;
	TextView titleView;
	/**
	 * The page's progress view; null when the page has none.
	 */
	View progress;
	final Handler handler = new ToastHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		titleView = new TextView(this);
		titleView.setSingleLine();
		bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new FinishClickListener(this));
		bar.addView(close);
		page.addView(bar);
		progress = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		page.addView(progress);
		WebView web = new WebView(this);
		NetworkHelper.configure(web);
		web.setWebViewClient(new PageWebViewClient(this));
		web.setWebChromeClient(new TitleChromeClient(this));
		web.setDownloadListener(new WebDownloadListener(this));
		// Height 0 with weight 1 gives the web view all the space below the bar.
		page.addView(web, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(page);
		// Called last, after the clients are set, so the first load goes through them.
		loadUrl(web, url);
	}

	/**
	 * Loads the address in the view by way of a thread of its own; tells when there is none.
	 */
	void loadUrl(WebView view, String address) {
		// A null or empty url shows a toast through handler message 1 and leaves the page blank.
		if (address == null || address.length() == 0)
			handler.obtainMessage(1, "没有要打开的网址").sendToTarget();
		else
			new LoadUrlThread(this, view, address).start();
	}
}
