package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Hy.UI.ColorUtil;

final class ButtonTouchListener implements View.OnTouchListener {
	final Project project;

	ButtonTouchListener(Project project) {
		this.project = project;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Alpha 100 of 255 dims the button while pressed; 255 on release restores it.
			v.setBackgroundColor(ColorUtil.withAlpha(
					Color.parseColor("#2ec8ef"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(
					Color.parseColor("#2ec8ef"), 255));
			project.showNewProject();
		}
		// Returning false does not consume the event, so the view's own touch handling still runs.
		return false;
	}
}
