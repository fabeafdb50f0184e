/*
 * Runs the action for one sidebar item, identified by the view id that DebounceClickListener
 * posted with a delay. Profile, favorites and messages open through showFragment, and the support
 * chat opens through replaceFragmentAnimated. Share passes the share text resource to share. Exit
 * finishes the activity unless a trip is in progress, in which case a toast is shown instead. Any
 * other id does nothing.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.location.ClientProfileFragment;
import com.weltelin.RusCabDriver.location.FavoritesFragment;
import com.weltelin.RusCabDriver.location.MessagesFragment;
import com.weltelin.RusCabDriver.location.SupportChatFragment;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class MenuItemRunnable  implements Runnable {
    final DebounceClickListener holder;
    final int viewId;

    MenuItemRunnable(DebounceClickListener holder, int viewId) {
        this.holder = holder;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        int id = viewId;

        if (id == R.id.profileClientButton) {
            holder.activity.showFragment(new ClientProfileFragment());
        } else if (id == R.id.favoritesClientButton) {
            holder.activity.showFragment(new FavoritesFragment());
        } else if (id == R.id.privateMessagesClientButton) {
            holder.activity.showFragment(new MessagesFragment());
        } else if (id == R.id.supportChat) {
            // Unlike the other screens, the support chat goes through the animated replace with
            // two boolean options.
            holder.activity.replaceFragmentAnimated(new SupportChatFragment(), true, false);
        } else if (id == R.id.shareButton) {
            holder.activity.share(holder.activity.getString(R.string.sharetext));

        } else if (id == R.id.exitButton) {
            // Exit is refused while isTripStartedForClient is true; CancellationReceiver and
            // TripRatingCallback clear that flag.
            if (!AppPreferences.getInstance().isTripStartedForClient()) {
                holder.activity.finish();
            } else {
                Toast.makeText(holder.activity, holder.activity.getString(R.string.you_got_order), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
