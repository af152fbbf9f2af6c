package com.bravatec.iapp;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    FocusTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // On down or up the view takes focus if it lacks it; falling through to default returns
        // false so the touch still reaches the view.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if(!view.hasFocus()) {
                    view.requestFocus();
                }
            default:
                return false;
        }
    }
}
