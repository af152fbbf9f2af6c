package com.bravatec.iapp;

import android.view.View;
import android.widget.Button;

final class LogLockToggleListener implements View.OnClickListener {
    final MainActivity activity;

    LogLockToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The label set here names the action the next click will take, not the current state.
        Button button = (Button)view;
        // Flips logLocked; StatusHandler only refreshes the view while it is true.
        if(this.activity.logLocked) {
            button.setText("恢复输出");
            this.activity.logLocked = false;
        } else {
            button.setText("锁定日志");
            this.activity.logLocked = true;
        }

    }
}
