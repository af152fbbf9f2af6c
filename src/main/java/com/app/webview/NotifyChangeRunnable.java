package com.app.webview;

import android.widget.BaseAdapter;

// Tells a list's adapter, on the main thread, that its rows changed.
final class NotifyChangeRunnable implements Runnable {
	final BaseAdapter adapter;

	NotifyChangeRunnable(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		// Must run on the main thread; ClickStore posts it through its handler.
		adapter.notifyDataSetChanged();
	}
}
