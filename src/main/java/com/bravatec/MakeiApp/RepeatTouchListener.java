package com.bravatec.MakeiApp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class RepeatTouchListener implements View.OnTouchListener {
	final EditTextFull a;
	RepeatTouchListener(EditTextFull a) {
		this.a = a;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		long now = System.currentTimeMillis();
		//==========================================================================
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			a.touchDownTime = now;
			a.repeatCount = 0;
			a.pressed = true;
			// Down and up return false so the button still gets its normal handling. A plain tap
			// inserts once, on release.
			return false;
		}
		//==========================================================================
		if(event.getAction() == MotionEvent.ACTION_UP) {
				if(a.pressed)
					a.insertText(((Button) v).getText().toString());
				a.pressed = false;
			    return false;
		}
		//==========================================================================
		if(now - a.touchDownTime > 3000) a.repeatCount += 10;
		else if(now - a.touchDownTime > 800) a.repeatCount += 3;
		else if(now - a.touchDownTime > 300) a.repeatCount += 1;
		if(a.repeatCount > 10){
			a.insertText(((Button) v).getText().toString());
			a.repeatCount = 0;
			return true;
		}
		return false;
	}
}
