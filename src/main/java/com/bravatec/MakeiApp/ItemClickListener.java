package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final EditTextFull a;
	ItemClickListener(EditTextFull a) {
		this.a = a;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onItemClick(AdapterView av , View v , int position , long id){
		// Only the list position is passed on; the row view and id go unused.
		a.applySuggestion(position);
	}
}
