package com.bravatec.iapp;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final MainActivity activity;

    TagClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // tag must be an Object[] whose index 2 holds the script text.
        Object[] tag = (Object[])view.getTag();
        this.activity.clickStore.process(tag[2].toString());
    }
}
