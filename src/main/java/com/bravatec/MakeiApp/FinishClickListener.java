package com.bravatec.MakeiApp;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final Webview webview;
	FinishClickListener(Webview webview) {
		this.webview = webview;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the web page screen.
		webview.finish();
	}
}
