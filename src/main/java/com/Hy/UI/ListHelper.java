package com.Hy.UI;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public final class ListHelper {
	/**
	 * Shows rows (maps) in the list, each in rowLayout with the values of keys from in the views
	 * to; returns the adapter, which is told of later changes to rows.
	 */
	public static SimpleAdapter createAdapter(Context context, ListView list,
			List<? extends Map<String, ?>> rows, int rowLayout, String[] from, int[] to) {
		// Rows added later show once the adapter's notifyDataSetChanged runs, as ClickStore's row
		// statement does.
		SimpleAdapter adapter = new SimpleAdapter(context, rows, rowLayout, from, to);
		list.setAdapter(adapter);
		return adapter;
	}
}
