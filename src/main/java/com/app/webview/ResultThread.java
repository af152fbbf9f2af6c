package com.app.webview;

final class ResultThread extends Thread {
	final ClickStore owner;
	ResultThread ( ClickStore owner ) {
		this.owner = owner;
	}
	
	@Override
	public final void run () {
		// Looks up this thread's own entry, keyed by its id as a string; it must be registered
		// before start().
		owner.process(owner.threads.get(String.valueOf(getId())).toString());
	}
}//class ResultThread
