package com.Hy.UI;

public final class ScaleUtil {
	/**
	 * dp to pixels; zero and below (-1 fill, -2 wrap) are returned as they are.
	 */
	public static int scale(int dp) {
		// Rounds to nearest: at density 1.5, 5 dp gives (int) 8.0 = 8 px.
		return dp > 0 ? (int) (dp * DisplayScale.density + 0.5f) : dp;
	}
}
