package com.app.webview;

import android.webkit.DownloadListener;

import com.bravatec.MakeiApp.DownloadManager;

/**
 * Passes each WebView download request to DownloadManager, built from the owner's context,
 * together with the URL, content disposition, MIME type and length.
 */
final class WebDownloadListener implements DownloadListener {
	final ClickStore owner;
	WebDownloadListener ( ClickStore owner ) {
		this.owner = owner;
	}
	
    @Override
	public final void onDownloadStart(
			String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength
			) {
		DownloadManager downloader = new DownloadManager(owner.context);
		downloader.startDownload(url, contentDisposition, mimetype, contentLength);
	}
}//class WebDownloadListener
