package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the current screen file and closes the editor; nothing is recoverable afterwards.
 */
final class DeleteScreenListener implements DialogInterface.OnClickListener {
final DesignButtonListener owner;
	DeleteScreenListener(DesignButtonListener designl) {
		owner = designl;
	}

@Override
		public final void onClick(DialogInterface dialog,
				int whichButton) {
			// The return value of delete() is ignored, so the activity closes even when deletion
			// fails.
			new File(owner.app.filePath).delete();
			owner.app.finish();
		}
	}
