package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.View;

import com.Hy.UI.ColorPickerDialog;
import com.app.webview.StringHelper;

// 打开颜色选择对话框
final class ColorPickerClickListener implements
		View.OnClickListener {
	final DesignApp app;

	ColorPickerClickListener(DesignApp app) {
		this.app = app;
	}

	public final void onClick(View v) {
		// A field that holds no number opens the picker as 0 does.
		int c = StringHelper.toInt(app.backgroundColorEdit
				.getText().toString(), 0);
		// Both an unparsable field and a literal 0 open the picker on white.
		if (c == 0) {
			c = Color.WHITE;
		}

		// Kept on the app so the dialog can be reached after it opens.
		app.colorDialog = new ColorPickerDialog(
				app,c,"选择颜色",new ColorChangeListener(this));
		app.colorDialog.show();
	}
}
