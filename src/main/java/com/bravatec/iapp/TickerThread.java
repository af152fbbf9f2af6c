package com.bravatec.iapp;

final class TickerThread extends Thread {
    final MainActivity activity;

    TickerThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Loops until activity.running goes false; an interrupt only logs and the loop keeps
        // going.
        while(this.activity.running) {
            // Message what == 1 is the one StatusHandler acts on.
            this.activity.handler.sendEmptyMessage(1);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
