/*
 * Finishes dismissing a notification once the slide-out ends: it takes the item at the adapter's
 * recorded position, deletes it from RuscabDatabase by id, removes it from the list and redraws.
 */
package com.weltelin.RusCabDriver.adapter;

import android.view.animation.Animation;

import com.weltelin.RusCabDriver.model.OneNotify;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;

class NotifyAnimationListener implements Animation.AnimationListener {
    final NotifyAdapter owner;

    NotifyAnimationListener(NotifyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        OneNotify notify=owner.notifications.get(owner.position);
        if (notify!=null){
            RuscabDatabase.getInstance().deleteNotification(notify.getId());
        }
        // Removal is by index, so position must still point at the clicked item when the animation
        // ends.
        owner.notifications.remove(owner.position);
        owner.notifyDataSetChanged();
    }
}
