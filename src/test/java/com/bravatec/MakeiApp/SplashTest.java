package com.bravatec.MakeiApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen must follow only after a delay of at least 1600 ms of real time, and the splash
 * must then finish.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void splashOpensTheHomeScreenAfterItsDelay() throws Exception {
		long start = System.currentTimeMillis();
		logoActivity logo = Robolectric.setupActivity(logoActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// Right after start-up nothing may have been started yet.
		assertNull(shadowOf(logo).getNextStartedActivity());
		TestSupport.await(() -> shadowOf(logo).peekNextStartedActivity() != null);
		// This is measured on the wall clock, so the delay has to pass in real time, not only on
		// Robolectric's clock.
		assertTrue(System.currentTimeMillis() - start >= 1600);
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(Project.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}
}
