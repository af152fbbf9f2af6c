package com.bravatec.MakeiApp;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchListener implements View.OnTouchListener {
	final DesignApp app;

	ControlTouchListener(DesignApp app) {
		this.app = app;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes the touch, so the view's own click handling never sees it.
		return app.onControlTouch(view, event);
	}
}
