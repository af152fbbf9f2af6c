package com.Hy.UI;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Layout params for the screens, and the designer's new controls (colour is their background).
 */
public class LayoutHelper {
	/**
	 * The largest control id in use; new controls take ids above it.
	 */
	public static int maxId = 0;
	private final Context context;

	public LayoutHelper(Context context) {
		this.context = context;
	}

	/**
	 * Fills the parent's width; height is in pixels, or -1 fill, -2 wrap.
	 */
	public static RelativeLayout.LayoutParams createLayoutParams(int height) {
		// Unlike createParams, height here is pixels and is not scaled.
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
	}

	/**
	 * w by h at x, y from the top left; positive values are dp, -1 fills and -2 wraps.
	 */
	public static RelativeLayout.LayoutParams createParams(int w, int h, int x, int y) {
		// ScaleUtil keeps -1 and -2, so MATCH_PARENT and WRAP_CONTENT pass through; at density 2,
		// 100 becomes 200 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScaleUtil.scale(w), ScaleUtil.scale(h));
		// Zero or negative x and y pass through unscaled as margins.
		params.leftMargin = ScaleUtil.scale(x);
		params.topMargin = ScaleUtil.scale(y);
		return params;
	}

	public Button createButton(String text, String color, RelativeLayout.LayoutParams params) {
		return withText(new Button(context), text, color, params);
	}

	public CheckBox createCheckBox(String text, String color, RelativeLayout.LayoutParams params) {
		return withText(new CheckBox(context), text, color, params);
	}

	public EditText createEditText(String text, String color, RelativeLayout.LayoutParams params) {
		return withText(new EditText(context), text, color, params);
	}

	public TextView createTextView(String text, String color, RelativeLayout.LayoutParams params) {
		return withText(new TextView(context), text, color, params);
	}

	public ImageButton createImageButton(RelativeLayout.LayoutParams params) {
		ImageButton button = new ImageButton(context);
		button.setLayoutParams(params);
		return button;
	}

	public ImageView createImageView(String color, RelativeLayout.LayoutParams params) {
		ImageView image = new ImageView(context);
		// Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on
		// text it can't read.
		image.setBackgroundColor(Color.parseColor(color));
		image.setLayoutParams(params);
		return image;
	}

	private static <T extends TextView> T withText(T view, String text, String color, RelativeLayout.LayoutParams params) {
		view.setText(text);
		view.setBackgroundColor(Color.parseColor(color));
		// The text is always black, whatever background colour was given.
		view.setTextColor(Color.BLACK);
		view.setLayoutParams(params);
		return view;
	}
}
