package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Cancel does nothing; the dialog just closes.
 */
final class DeleteScreenCancelListener implements DialogInterface.OnClickListener {
final DesignButtonListener owner;

	DeleteScreenCancelListener(DesignButtonListener designl) {
		owner = designl;
	}

@Override
		public final void onClick(DialogInterface dialog,
				int whichButton) {
		}
	}
