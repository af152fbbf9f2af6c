package com.bravatec.MakeiApp;

import android.view.View;

final class TreeRouteClickListener implements View.OnClickListener {
	final DesignApp app;
	final DesignButtonListener router;

	TreeRouteClickListener(DesignApp app, DesignButtonListener router) {
		this.app = app;
		this.router = router;
	}

	public final void onClick(View view) {
		// Routed first, so the action runs before the tree dialog closes.
		router.onClick(view);
		app.treeDialog.dismiss();
	}
}
