package com.bravatec.MakeiApp;

import android.view.View;

final class MenuRouteClickListener implements View.OnClickListener {
	final DesignApp app;
	final DesignButtonListener router;

	MenuRouteClickListener(DesignApp app, DesignButtonListener router) {
		this.app = app;
		this.router = router;
	}

	/**
	 * The router acts first, then the menu closes. app.dialog is the menu that showMenu last
	 * showed.
	 */
	public final void onClick(View view) {
		router.onClick(view);
		app.dialog.dismiss();
	}
}
