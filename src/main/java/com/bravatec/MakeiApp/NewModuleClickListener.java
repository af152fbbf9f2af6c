package com.bravatec.MakeiApp;

import android.view.View;

final class NewModuleClickListener implements View.OnClickListener {
	final CreateTypeTouchListener createTypeListener;
	NewModuleClickListener(CreateTypeTouchListener createTypeListener) {
		this.createTypeListener = createTypeListener;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the type dialog before asking for the name of the new module.
		createTypeListener.project.dialog.dismiss();
		ProjectInfo.createNewFile(createTypeListener.project,".myu");
	}
}
