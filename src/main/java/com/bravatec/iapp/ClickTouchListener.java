package com.bravatec.iapp;

import android.view.MotionEvent;
import android.view.View;

import com.app.webview.ClickStore;

final class ClickTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ClickTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // When IAPP_CLICK_KG is "true", every touch action runs the script and publishes id 0,
        // action and integer coordinates for it to read.
        Object clickSwitch = ClickStore.variables.get("IAPP_CLICK_KG");
        if(clickSwitch != null && clickSwitch.equals("true")) {
            ClickStore.variables.put("IAPP_CLICK_ID", 0);
            ClickStore.variables.put("IAPP_CLICK_STATE", event.getAction());
            ClickStore.variables.put("IAPP_CLICK_X", (int)event.getX());
            ClickStore.variables.put("IAPP_CLICK_Y", (int)event.getY());
            // The view's tag must be an Object[] of at least six entries; index 5 holds the script
            // text.
            Object[] tag = (Object[])view.getTag();
            this.activity.clickStore.process(tag[5].toString());
        } else {
            // Otherwise the script runs once per tap: on ACTION_DOWN (0) when
            // IAPP_CLICK_DOWN_UP_KG is "true", else on ACTION_UP (1).
            Object downUpSwitch = ClickStore.variables.get("IAPP_CLICK_DOWN_UP_KG");
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(downUpSwitch != null && downUpSwitch.equals("true")) {
                    Object[] tag = (Object[])view.getTag();
                    this.activity.clickStore.process(tag[5].toString());
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP && (downUpSwitch == null || !downUpSwitch.equals("true"))) {
                Object[] tag = (Object[])view.getTag();
                this.activity.clickStore.process(tag[5].toString());
            }
        }

        // Returning false leaves the event unconsumed so normal click and focus handling still
        // runs.
        return false;
    }
}
