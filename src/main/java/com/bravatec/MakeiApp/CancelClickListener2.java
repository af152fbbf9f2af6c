package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class CancelClickListener2 implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	CancelClickListener2(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
