package com.bravatec.MakeiApp;

final class SplashDelayThread extends Thread
{
	final logoActivity activity;
	
	SplashDelayThread(logoActivity activity)
	{
		this.activity=activity;
	}
	
	public final void run()
	{
		// Waits 1600 ms, then posts message 1 so the handler navigates on its own thread.
		try
		{
			Thread.sleep(1600L);
		}
		catch (InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		// Sent even after an interrupt, so the splash always ends.
		activity.handler.sendEmptyMessage(1);
	}
}
