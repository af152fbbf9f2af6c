package com.bravatec.MakeiApp;

import android.view.View;

/**
 * The designer's menu button: each click builds and shows the menu dialog again.
 */
final class MenuClickListener implements View.OnClickListener {
	final DesignApp app;

	MenuClickListener(DesignApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		app.showMenu();
	}
}
