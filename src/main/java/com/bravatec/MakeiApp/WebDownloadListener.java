package com.bravatec.MakeiApp;

import android.webkit.DownloadListener;

public final class WebDownloadListener implements DownloadListener {
	final Webview webview;
	public WebDownloadListener(Webview webview) {
		this.webview = webview;
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		new DownloadManager(webview).startDownload(url, contentDisposition, mimetype, contentLength);
		// With no progress view the page only existed to start the download, so it closes.
		if (webview.progress == null) webview.finish();
	}
}
