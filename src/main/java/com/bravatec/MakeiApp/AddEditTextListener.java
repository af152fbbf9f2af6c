package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.Hy.UI.LayoutHelper;

/**
 * Adds a new edit text with placeholder text, black text colour and 15sp size.
 */
final class AddEditTextListener implements View.OnClickListener {
final DesignApp app;
	

	AddEditTextListener(DesignApp designApp) {
		app=designApp;
	}

@Override
		public final void onClick(View v) {
			app.prepareAddControl();
			EditText editText = app.layoutHelper
					.createEditText("我是编辑框", "#FFFFFF", LayoutHelper
							.createParams(-2, -2, 60, 80));
			editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// Text size 15 in the tag matches the setTextSize call, so it stays in step with what
			// is shown.
			editText.setTag(new Object[] { "EditText", 0, 0,
					true, "", "", "我是编辑框",
					Color.parseColor("#000000"), 60, 80, -2, -2, 15 });
			app.addControl(editText, 0);
		}
	}
