package com.bravatec.MakeiApp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
	final logoActivity activity;
	
	SplashHandler(logoActivity activity)
	{
		this.activity=activity;
	}
	
	public final void handleMessage(Message message)
	{
		// Only message 1 leaves the splash; finish() keeps Back from returning to it.
		if (message.what == 1)
		{
			activity.startActivity(new Intent().setClass(activity, Project.class));
			activity.finish();
		}
	}
}
