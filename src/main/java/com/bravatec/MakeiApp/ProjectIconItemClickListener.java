package com.bravatec.MakeiApp;

import android.view.View;

/**
 * Puts the tapped file name into the icon field; the save step resolves it against the user icon
 * folder.
 */
final class ProjectIconItemClickListener implements View.OnClickListener {
	final ProjectIconPickerClickListener iconPicker;
	ProjectIconItemClickListener(ProjectIconPickerClickListener iconPicker) {
		this.iconPicker = iconPicker;
	}
	
	@Override
	public final void onClick(View v) {
		// The tag holds the bare file name set by the picker, not a full path.
		iconPicker.project.iconEdit.setText(v.getTag().toString());
		// Closes the picker, which ProjectIconPickerClickListener stored in project.dialog.
		iconPicker.project.dialog.dismiss();
	}
}
