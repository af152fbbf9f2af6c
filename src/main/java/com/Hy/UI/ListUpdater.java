package com.Hy.UI;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListUpdater {
	/**
	 * Adds a row to rows: each key gets the value at its place ("" past the values' end).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void update(ArrayList rows, String[] keys, Object[] values) {
		HashMap<String, Object> row = new HashMap<>();
		// keys.length sets the row's size; values beyond it are dropped.
		for (int i = 0; i < keys.length; i++)
			row.put(keys[i], i < values.length ? values[i] : "");
		rows.add(row);
	}
}
