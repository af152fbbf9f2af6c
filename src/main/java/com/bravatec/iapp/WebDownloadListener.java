package com.bravatec.iapp;

import android.webkit.DownloadListener;

import com.bravatec.MakeiApp.DownloadManager;

/**
 * Passes WebView downloads to DownloadManager; the user agent is not forwarded.
 */
final class WebDownloadListener implements DownloadListener {
	final MainActivity app;

	WebDownloadListener(MainActivity main) {
		app = main;
	}

	@Override
	public final void onDownloadStart(String url,
			String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// A new manager is created for each download, so no state is shared between downloads.
		new DownloadManager(app).startDownload(url, contentDisposition, mimetype,
				contentLength);
	}
}
