package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.AdapterView;

// A row of the control tree: row 0 is the window, then the controls in order.
final class TreeItemClickListener implements AdapterView.OnItemClickListener {
	final DesignApp app;

	TreeItemClickListener(DesignApp app) {
		this.app = app;
	}

	public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		if (position == 0)
			app.showSelection(false);
		else
			app.select(app.designLayout.getChildAt(position - 1));
	}
}
