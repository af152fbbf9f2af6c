package com.Hy.liao;

/**
 * How GifView fits its frames: COVER fills the view, keeping the aspect, and crops the rest.
 */
public enum DisplayType {
	/**
	 * GifView ignores the type it is given and always draws as COVER.
	 */
	COVER
}
