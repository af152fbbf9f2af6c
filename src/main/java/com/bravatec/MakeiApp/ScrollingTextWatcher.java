package com.bravatec.MakeiApp;

import android.text.Editable;
import android.text.TextWatcher;

import com.Hy.UI.ScaleUtil;

final class ScrollingTextWatcher implements TextWatcher{
	final EditTextFull a;
	ScrollingTextWatcher(EditTextFull a) {
		this.a = a;
	}
	public void afterTextChanged(Editable s) {}
	public void beforeTextChanged(CharSequence s,int start, int count,int after) {}
	public void onTextChanged(CharSequence s,int start, int before, int count) {
		// Skips edits that leave start at the end of the text, such as deleting the last
		// characters, so charAt stays in range.
		if(s.length()>start){
			if(s.charAt(start)=='\n'){
				int ny = a.scrollView.getScrollY();
				// A typed newline scrolls down by one scaled 16-unit line.
				a.scrollView.scrollTo(0,ScaleUtil.scale(16)+ny);
			}
			a.showSuggestions(s.toString());
		}
	}
}
