package com.bravatec.MakeiApp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iapp.R;

/**
 * Splash screen: shows the logo, then SplashDelayThread and SplashHandler move on to Project.
 */
public class logoActivity extends Activity {
	private ImageView imageView;

	/**
	 * Created on the UI thread, so messages from the delay thread are handled there.
	 */
	Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout logoview = new LinearLayout(this);
		
		logoview.setBackgroundColor(Color.parseColor("#50c4e5"));
		
		logoview.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
	
		imageView = new ImageView(this);
		imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setImageResource(R.drawable.logo);
		logoview.addView(imageView);
		setContentView(logoview);
		
		// Started after setContentView so the logo is shown during the 1600 ms wait.
		new SplashDelayThread(this).start();
	}

}
