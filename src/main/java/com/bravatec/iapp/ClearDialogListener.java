package com.bravatec.iapp;

import android.content.DialogInterface;

import com.app.webview.ClickStore;

final class ClearDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Order matters: logLocked goes false first so a pending refresh cannot repaint text that
        // is about to be cleared.
        this.activity.logLocked = false;
        this.activity.logView.setText("");
        MainActivity.clearLog(this.activity);
        ClickStore.consoleText = null;
    }
}
