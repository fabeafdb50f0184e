/*
 * Starts the slide-out dismissal for one notification row, first recording the row's position in
 * the adapter so the animation listener knows which item to remove.
 */
package com.weltelin.RusCabDriver.adapter;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

class NotifyClickListener implements View.OnClickListener {
    final NotifyAdapter owner;
    final int position;
    final View view;
    final Animation animation;

    NotifyClickListener(NotifyAdapter owner, int position, View view, Animation animation) {
        this.owner = owner;
        this.position = position;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 320) {
        } else {
            // Example: a click 200 ms after the last accepted one is ignored, while one 400 ms
            // after is accepted and resets the timer.
            owner.lastClickTime = SystemClock.elapsedRealtime();
            owner.position = position;
            view.startAnimation(animation);
        }
    }
}
