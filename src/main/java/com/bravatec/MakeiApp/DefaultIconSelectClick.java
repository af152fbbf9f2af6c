package com.bravatec.MakeiApp;

import android.view.View;

final class DefaultIconSelectClick implements android.view.View.OnClickListener{
	final DefaultIconDialogClick parentClick;
	
	DefaultIconSelectClick(DefaultIconDialogClick defaulticondialogclick)
	{
		parentClick=defaulticondialogclick;
		}
		public final void onClick(View view)
		{
			// Writes the decimal resource id into imageEdit and closes the picker.
			parentClick.parentClick.app.imageEdit.setText(view.getTag().toString());
			parentClick.parentClick.app.iconDialog.dismiss();
			}
	}
