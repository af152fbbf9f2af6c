package com.bravatec.MakeiApp;

import android.view.View;

final class IconItemClickListener implements View.OnClickListener {
	final IconPickerClickListener parent;

	IconItemClickListener(IconPickerClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		// The tag holds only the file name, not its path within Userimg.
		parent.project.secondEdit.setText(v.getTag().toString());
		parent.project.dialog.dismiss();
	}
}
