package com.app.webview;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.Hy.UI.ListUpdater;

import java.util.ArrayList;

/**
 * Dispatches on msg.what, and each code expects its own obj type; codes outside 1 to 7 are
 * ignored.
 */
final class MessageHandler extends Handler {
	final ClickStore owner;
	MessageHandler ( ClickStore owner ) {
		this.owner = owner;
	}
    @Override
	public final void handleMessage(Message msg) {
		if( msg.what == 1 ) {
			Toast.makeText(owner.context, msg.obj.toString(), Toast.LENGTH_LONG).show();
		} else if ( msg.what == 2 ) {
			owner.setProperty((String[]) msg.obj);
		} else if( msg.what == 3 ) {
			owner.setImage((Object[]) msg.obj);
		} else if (msg.what == 4) {
			// Code 4 expects a three-element array: a list, a String array and an Object array, in
			// that order.
			Object[] obj = (Object[]) msg.obj;
			ListUpdater.update((ArrayList) obj[0], (String[]) obj[1], (Object[]) obj[2]);
		} else if( msg.what == 5 ){
			owner.log ( (String) msg.obj );
		} else if (msg.what == 6) {
			owner.showMessage( (String) msg.obj );
		} else if ( msg.what == 7 ) {
			owner.process ( (String) msg.obj );
		}
	}
}//class MessageHandler
