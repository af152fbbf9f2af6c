package com.bravatec.iapp;

import android.os.Handler;
import android.os.Message;

import com.app.webview.ClickStore;

/**
 * Refreshes the log view from ClickStore.consoleText each time a message with what == 1 arrives;
 * TickerThread sends one per second.
 */
final class StatusHandler extends Handler {
    final MainActivity activity;

    StatusHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1 && this.activity.logLocked && this.activity.logView != null) {
            try {
                // Runs only while logLocked is true; exceptions from setText are swallowed.
                this.activity.logView.setText(ClickStore.consoleText);
            } catch (Exception e) {
                ;
            }
        }

    }
}
