package com.Hy.UI;

public final class ColorUtil {
	/**
	 * The colour with its alpha replaced by alpha (0 to 255).
	 */
	public static int withAlpha(int color, int alpha) {
		// 0x80 << 24 is 0x80000000, so withAlpha(0xFF336699, 0x80) gives 0x80336699.
		return (alpha << 24) | (color & 0xFFFFFF);
	}
}
