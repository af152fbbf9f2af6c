package com.Hy.UI;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that places its children in rows, starting a new row where one would not fit.
 */
public class PredicateLayout extends LinearLayout {
	public PredicateLayout(Context context) {
		super(context);
	}

	// Children added without params take their own size, as in a row.
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		// Each child is offered at most the full width less its margins, whatever the parent's
		// mode.
		for (int i = 0; i < getChildCount(); i++)
			measureChildWithMargins(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
					heightSpec, 0);
		// The height is the total of the rows, limited by resolveSize to what the parent allows.
		setMeasuredDimension(width, resolveSize(arrange(width, false), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same pass as onMeasure, so the rows break at the same places.
		arrange(r - l, true);
	}

	/**
	 * Walks the rows, laying the children out when layout is set; returns the height they take.
	 */
	private int arrange(int width, boolean layout) {
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no space; INVISIBLE ones keep theirs.
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			int h = child.getMeasuredHeight() + p.topMargin + p.bottomMargin;
			// x > 0 puts a child wider than width on a row of its own, with no empty row before
			// it.
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout)
				child.layout(x + p.leftMargin, y + p.topMargin, x + p.leftMargin + child.getMeasuredWidth(),
						y + p.topMargin + child.getMeasuredHeight());
			x += w;
			// Width 300 with children 120 wide: two per row, and the third starts at y equal to
			// the taller of the first two.
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight;
	}
}
