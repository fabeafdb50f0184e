/*
 * Grows a view's height from zero toward targetHeight, which ViewUtils.expand measures before it
 * starts this animation.
 */
package com.weltelin.RusCabDriver.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final int targetHeight;
    final View view;


    ExpandAnimation(final View view, final int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Example: a target of 300 at time 0.5 gives 150 px. The last frame switches to
        // WRAP_CONTENT, so afterwards the view keeps following its content.
        final int newHeight = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int)(targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
