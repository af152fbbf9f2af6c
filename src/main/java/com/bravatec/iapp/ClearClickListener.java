package com.bravatec.iapp;

import android.view.View;

import com.app.webview.ClickStore;

final class ClearClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clears both the view and the shared console buffer so the next refresh does not restore
        // old text.
        this.activity.logView.setText("");
        ClickStore.consoleText = null;
    }
}
