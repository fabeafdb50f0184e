/*
 * Starts the slide-out animation on a chat row when its close button is clicked and records the
 * row's position in the adapter; the animation's end listener in ChatAdapter then removes the
 * chat.
 */
package com.weltelin.RusCabDriver.adapter;

import android.view.View;
import android.view.animation.Animation;

class SlideOutClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final View view;
    final Animation animation;
    final int position;

    SlideOutClickListener(ChatAdapter adapter, View view, Animation animation, int position) {
        this.adapter = adapter;
        this.view = view;
        this.animation = animation;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.startAnimation(animation);
        adapter.position = position;
    }
}
