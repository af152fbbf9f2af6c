package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Cancel does nothing; the dialog just closes.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DesignButtonListener owner;
	

	DeleteCancelListener(DesignButtonListener designl) {
		owner = designl;
	}

@Override
		public final void onClick(DialogInterface dialog,
				int whichButton) {
		}
	}
