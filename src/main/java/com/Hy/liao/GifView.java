package com.Hy.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF stream over and over.
 */
public class GifView extends View {
	private Movie movie;
	/**
	 * Uptime of the first drawn frame; 0 means playback has not started yet.
	 */
	private long start;

	public GifView(Context context) {
		super(context);
		// Movie draws in software only
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setGifStream(InputStream in) {
		movie = Movie.decodeStream(in);
		invalidate();
	}

	/**
	 * COVER is the only type, and the one drawn.
	 */
	public void setDisplayType(DisplayType type) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0)
			return;
		long now = SystemClock.uptimeMillis();
		if (start == 0)
			start = now;
		int duration = movie.duration();
		// Loops by taking elapsed time modulo the duration; a zero duration shows the first frame.
		movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
		// The larger ratio fills both sides: a 100x50 GIF in a 200x200 view scales by 4, cropping
		// the width.
		float scale = Math.max(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		canvas.save();
		canvas.scale(scale, scale);
		// Offsets are in scaled units; in that example (200/4 - 100) / 2 = -25 centres it.
		movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
		canvas.restore();
		// Asks for the next frame, so the view keeps redrawing while shown.
		invalidate();
	}
}
