package com.bravatec.MakeiApp;

import android.content.DialogInterface;

	final class UploadClickListener implements DialogInterface.OnClickListener {
		final Project a;
		UploadClickListener(Project a) {
			this.a = a;
		}

		@Override
		public final void onClick(DialogInterface d, int i) {
			// The image path is uploadRoot + "/Userimg/" + the typed name; the final argument is
			// false.
			a.upload(a.titleEdit.getText().toString(),a.uploadRoot+"/Userimg/"+a.imageEdit.getText().toString(),a.summaryEdit.getText().toString(),a.contentEdit.getText().toString(),a.contactEdit.getText().toString(),false);
		}
	}
