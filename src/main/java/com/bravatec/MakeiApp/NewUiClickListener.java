package com.bravatec.MakeiApp;

import android.view.View;

final class NewUiClickListener implements View.OnClickListener {
	final CreateTypeTouchListener createTypeListener;
	NewUiClickListener(CreateTypeTouchListener createTypeListener) {
		this.createTypeListener = createTypeListener;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the type dialog before asking for the name of the new screen.
		createTypeListener.project.dialog.dismiss();
		ProjectInfo.createNewFile(createTypeListener.project,".iyu");
	}
}
