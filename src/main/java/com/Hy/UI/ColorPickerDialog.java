package com.Hy.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches, the given colour first; a tap reports the colour to the listener
 * and closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog implements View.OnClickListener {
	/**
	 * Only one of the two listeners is set; onClick prefers colorListener when it is not null.
	 */
	private ColorListener colorListener;
	private ColorPickerListener pickerListener;

	public ColorPickerDialog(Context context, int color, String title, ColorListener listener) {
		this(context, color, title);
		colorListener = listener;
	}

	public ColorPickerDialog(Context context, int color, String title, ColorPickerListener listener) {
		this(context, color, title);
		pickerListener = listener;
	}

	private ColorPickerDialog(Context context, int color, String title) {
		super(context);
		setTitle(title);
		// Sixteen swatches: the given colour, twelve full hues 30 degrees apart starting at red,
		// then white, gray and black.
		int[] colors = new int[16];
		colors[0] = color;
		for (int i = 0; i < 12; i++)
			colors[i + 1] = Color.HSVToColor(new float[] { i * 30, 1, 1 });
		colors[13] = Color.WHITE;
		colors[14] = Color.GRAY;
		colors[15] = Color.BLACK;
		PredicateLayout swatches = new PredicateLayout(context);
		int size = ScaleUtil.scale(48);
		for (int c : colors) {
			View swatch = new View(context);
			swatch.setBackgroundColor(c);
			// The tag carries the colour to onClick, which unboxes it.
			swatch.setTag(c);
			swatch.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Margins are raw pixels, while the size is 48 dp scaled.
			params.setMargins(6, 6, 6, 6);
			swatches.addView(swatch, params);
		}
		setView(swatches);
	}

	@Override
	public void onClick(View swatch) {
		int color = (Integer) swatch.getTag();
		if (colorListener != null)
			colorListener.onColorChanged(color);
		else
			pickerListener.onColorPicked(color);
		dismiss();
	}
}
