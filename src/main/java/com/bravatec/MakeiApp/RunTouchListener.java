package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Hy.UI.ColorUtil;

final class RunTouchListener implements View.OnTouchListener {
	final ProjectInfo project;
	RunTouchListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#6fc279"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#6fc279"), 255));
			// Runs only on release, after the pressed tint is restored.
			project.runProject();
		}
		// Returns false so the view still gets normal click handling.
		return false;
	}
}
