package com.bravatec.MakeiApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as a user and a device would: touch, tap a dialog's button, let threads and
 * posted work run.
 */
public final class TestSupport {
	/**
	 * Gives the app a device's id and a signed package, as a device has: a made-up certificate,
	 * not the one the signature check expects.
	 */
	public static void actAsDevice() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// A fixed id, so every run sees the same device.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		info.signatures = new Signature[] { new Signature("308201a53082010ea003020102020450f5a3b5300d") };
		// The changed info has to be installed again for the package manager to hand these
		// signatures out.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * A web view that loads nothing and puts the thread of each loadUrl call in caller[0].
	 */
	public static WebView recordingLoads(Context context, Thread[] caller) {
		return new WebView(context) {
			@Override
			public void loadUrl(String url) {
				// Only the latest caller is kept, and the URL is dropped.
				caller[0] = Thread.currentThread();
			}
		};
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs posted work until the condition holds, while other threads work; fails after 15 s.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of 50 ms give the 15 s limit.
		for (int i = 0; i < 300; i++) {
			// Work that other threads post to the main looper runs here, before each check.
			idle();
			if (condition.getAsBoolean())
				return;
			// The sleep gives the other threads time to work between checks.
			Thread.sleep(50);
		}
		throw new AssertionError("the condition did not come about");
	}

	/**
	 * Presses the view and lets it go, as a finger does.
	 */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events carry the same time and the point (1, 1); an up right after a down makes a
		// tap, not a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	public static AlertDialog dialog() {
		// null when no dialog has been shown; if the latest one is not an AlertDialog, the cast
		// throws.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest dialog.
	 */
	public static void press(int button) {
		// getButton gives null for a button the dialog lacks, and this line then throws
		// NullPointerException.
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * The first view below root that shows text, searched depth first.
	 */
	public static View find(View root, String text) {
		// Only an exact match counts; text that merely contains the string is passed over.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		// null when nothing matches, so tap then throws NullPointerException.
		return null;
	}

	/**
	 * Taps the view of the latest dialog that shows text.
	 */
	public static void tap(String text) {
		find(dialog().getWindow().getDecorView(), text).performClick();
		idle();
	}

	/**
	 * The first list below root.
	 */
	public static ListView list(View root) {
		// A list is returned before its own children are searched.
		if (root instanceof ListView)
			return (ListView) root;
		// The loop condition also ends the search at once when root is no group.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListView found = list(((ViewGroup) root).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
