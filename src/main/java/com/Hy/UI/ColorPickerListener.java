package com.Hy.UI;

/**
 * Same callback as ColorListener under another name, for ColorPickerDialog.
 */
public interface ColorPickerListener {
	void onColorPicked(int color);
}
