package com.bravatec.MakeiApp;

import com.Hy.UI.ColorListener;

final class ColorChangeListener implements ColorListener {
	final ColorPickerClickListener owner;
	ColorChangeListener(ColorPickerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onColorChanged(int newColor) {
		// The raw color int is shown as text and also used as the text color for preview.
		owner.app.backgroundColorEdit.setText(String.valueOf(newColor));
	    owner.app.backgroundColorEdit.setTextColor(newColor);
	}
}
