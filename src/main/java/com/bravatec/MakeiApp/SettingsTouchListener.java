package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Hy.UI.ColorUtil;

/**
 * Tints the button on press and opens settings on release.
 */
final class SettingsTouchListener implements View.OnTouchListener {
	final ProjectInfo project;
	SettingsTouchListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Alpha 100 of 255 dims the button while pressed; 255 restores it.
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#d56a8d"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#d56a8d"), 255));
			// Runs only on release, after the pressed tint is restored.
			ProjectInfo.showSettings(project);
		}
		// Returns false so the view still gets normal click handling.
		return false;
	}
}
