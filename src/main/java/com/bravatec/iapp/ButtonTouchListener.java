package com.bravatec.iapp;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Hy.UI.ColorUtil;
import com.app.webview.ClickStore;

final class ButtonTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    ButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Object clickSwitch = ClickStore.variables.get("IAPP_CLICK_KG");
        Object downUpSwitch;
        // Without the global click switch, the script runs once per tap and the background shows
        // pressed feedback.
        if(clickSwitch == null || !clickSwitch.equals("true")) {
            Object[] tag;
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downUpSwitch = ClickStore.variables.get("IAPP_CLICK_DOWN_UP_KG");
                tag = (Object[])view.getTag();
                // tag[1] holds the background color as a decimal string; 0 means none was set.
                int color = Integer.parseInt(tag[1].toString());
                if(color != 0) {
                    // Pressed state: the same color at alpha 60, or black at alpha 100 for
                    // non-Button views with no color.
                    view.setBackgroundColor(ColorUtil.withAlpha(color, 60));
                } else if(!tag[0].equals("Button")) {
                    view.setBackgroundColor(ColorUtil.withAlpha(Color.BLACK, 100));
                }

                if(downUpSwitch != null && downUpSwitch.equals("true")) {
                    this.activity.clickStore.process(tag[2].toString());
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                downUpSwitch = ClickStore.variables.get("IAPP_CLICK_DOWN_UP_KG");
                tag = (Object[])view.getTag();
                int color = Integer.parseInt(tag[1].toString());
                if(color != 0) {
                    // Release or a cancelled press restores the color at full alpha 255; non-Button
                    // views with no color go transparent.
                    view.setBackgroundColor(ColorUtil.withAlpha(color, 255));
                } else if(!tag[0].equals("Button")) {
                    view.setBackgroundColor(0);
                }

                if(event.getAction() == MotionEvent.ACTION_UP && (downUpSwitch == null || !downUpSwitch.equals("true"))) {
                    this.activity.clickStore.process(tag[2].toString());
                }
            }
        } else {
            // With the switch on, the real view id, action and integer coordinates are published
            // on every action, and feedback is skipped.
            ClickStore.variables.put("IAPP_CLICK_ID", view.getId());
            ClickStore.variables.put("IAPP_CLICK_STATE", event.getAction());
            ClickStore.variables.put("IAPP_CLICK_X", (int)event.getX());
            ClickStore.variables.put("IAPP_CLICK_Y", (int)event.getY());
            Object[] tag = (Object[])view.getTag();
            this.activity.clickStore.process(tag[2].toString());
        }

        return false;
    }
}
