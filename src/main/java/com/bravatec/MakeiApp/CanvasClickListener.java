package com.bravatec.MakeiApp;

import android.view.View;

// A tap on the designer's canvas, off every control, selects the window.
final class CanvasClickListener implements View.OnClickListener {
	final DesignApp app;

	CanvasClickListener(DesignApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		// false stands for no control under the tap.
		app.showSelection(false);
	}
}
