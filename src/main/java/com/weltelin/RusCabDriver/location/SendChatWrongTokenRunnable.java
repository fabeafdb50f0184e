/*
 * Reaches the fragment through the callback's fragment field. It shows the wrong-token toast
 * before calling logout on the host activity, which must be a ContainerActivity or the cast fails.
 */
package com.weltelin.RusCabDriver.location;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

/**
 * Posted to the UI thread after a rejected token when sending. The sender checks isAdded before
 * posting, since getActivity is used here.
 */
class SendChatWrongTokenRunnable implements Runnable{
    final SendChatCallback callback;

    SendChatWrongTokenRunnable(SendChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getActivity(), callback.fragment.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
        ((ContainerActivity)callback.fragment.getActivity()).logout();
    }
}
