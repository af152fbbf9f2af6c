package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;

import com.Hy.UI.LayoutHelper;

/**
 * Adds a new check box; the white tint is stored in the tag and also passed to addControl.
 */
final class AddCheckBoxListener implements View.OnClickListener {
final DesignApp app;
	

	AddCheckBoxListener(DesignApp designApp) {
		app=designApp;
	}

@Override
		public final void onClick(View v) {
			app.prepareAddControl();
			CheckBox checkBox = app.layoutHelper
					.createCheckBox("多项选择", "#FFFFFF", LayoutHelper
							.createParams(-2, -2, 60, 80));
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int tintColor = Color.parseColor("#FFFFFF");
			// The tint is kept in tag slot 1, the background slot, so the designer and addControl
			// see the same colour.
			checkBox.setTag(new Object[] { "CheckBox", tintColor, 0, true,
					"", "", "多项选择", Color.parseColor("#000000"), 60, 80,
					-2, -2, 15 });
			app.addControl(checkBox, tintColor);
		}
	}
