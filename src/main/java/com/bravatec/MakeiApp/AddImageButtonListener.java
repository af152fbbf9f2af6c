package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.ImageButton;

import com.Hy.UI.LayoutHelper;

/**
 * Adds a new image button with default size, position and icon to the design layout.
 */
final class AddImageButtonListener implements View.OnClickListener {
final DesignApp app;

AddImageButtonListener(DesignApp designApp) {
		app=designApp;
	}

@Override
		public final void onClick(View v) {
			app.prepareAddControl();
			ImageButton imageButton = app.layoutHelper
					.createImageButton(LayoutHelper.createParams(
							-2,
							-2, 60,
							80));
			
			// The tag array's slot order must match what the designer reads back; position 60,80
			// and size -2 repeat the layout params above.
			imageButton.setTag(new Object[] { "ImageButton",
					0, android.R.drawable.ic_menu_revert,
					true, "", "", "", 0,
					60, 80,
					-2, -2, 0 });
			app.addControl(imageButton, 0);

		}
	}
