/*
 * Animates a view's height from startHeight down to zero and then hides it. ViewUtils.collapse
 * creates it with the view's measured height and starts it on that view.
 */
package com.weltelin.RusCabDriver.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
    final int startHeight;
    final View view;


    CollapseAnimation(final View view, final int startHeight) {
        this.view = view;
        this.startHeight = startHeight;
    }
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        // On the last frame the view is set to GONE instead of getting height 0. Its layout height
        // keeps the last value set. Example: startHeight 200 at time 0.75 had set 200 - 150 = 50
        // px.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = startHeight - (int)(startHeight * interpolatedTime);
            view.requestLayout();
        }
    }
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
