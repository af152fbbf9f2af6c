package com.Hy.UI;

/**
 * Told the colour whose swatch was tapped in a ColorPickerDialog.
 */
public interface ColorListener {
	void onColorChanged(int color);
}
