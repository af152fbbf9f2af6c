package com.bravatec.MakeiApp;

import android.os.Handler;
import android.os.Message;
import android.text.Selection;

	final class SelectionHandler extends Handler {
		final EditTextFull a;
		SelectionHandler(EditTextFull a) {
			this.a = a;
		}	
	public final void handleMessage(Message m){
		if(m.what==1){
			// Code 1 moves the cursor to arg1, running on the handler's thread.
			Selection.setSelection(a.editText.getText(),m.arg1);
     }
	}
	}
