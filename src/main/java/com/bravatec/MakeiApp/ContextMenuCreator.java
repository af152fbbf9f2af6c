package com.bravatec.MakeiApp;

import android.view.ContextMenu;
import android.view.View;

final class ContextMenuCreator implements View.OnCreateContextMenuListener {
	final ProjectInfo project;
	ContextMenuCreator(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 1 and 2 must match those the activity handles in its context item callback.
		menu.setHeaderTitle("执行操作");
		menu.add(0, 1, 0, "重命名");
		menu.add(0, 2, 0, "删除");
	}
}
