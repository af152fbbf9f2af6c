package com.bravatec.MakeiApp;

import android.view.View;

final class ScrollDownClickListener implements View.OnClickListener {
	final EditTextFull a;
	ScrollDownClickListener(EditTextFull a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		int ny = a.scrollView.getScrollY();
		// Moves 300 pixels further per click; ScrollView stops at the end.
		a.scrollView.scrollTo(0,ny+300); 
	}
}
