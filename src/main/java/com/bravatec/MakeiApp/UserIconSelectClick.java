package com.bravatec.MakeiApp;

import android.view.View;

final class UserIconSelectClick implements android.view.View.OnClickListener{
	final UserIconDialogClick parentClick;
	UserIconSelectClick(UserIconDialogClick usericondialogclick){
		parentClick=usericondialogclick;
		}
	public final void onClick(View view){
		// Puts the file name into imageEdit; ApplyEditClick later loads it as an image, since it
		// does not parse as an int.
		parentClick.parentClick.app.imageEdit.setText(view.getTag().toString());
		parentClick.parentClick.app.iconDialog.dismiss();
		}
	}
