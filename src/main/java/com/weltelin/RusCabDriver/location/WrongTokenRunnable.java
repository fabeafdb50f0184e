/*
 * Run for a SupportResponseCallback: shows a long wrong-token toast on that callback's fragment,
 * then logs out through the hosting ContainerActivity.
 */
package com.weltelin.RusCabDriver.location;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

class WrongTokenRunnable implements Runnable {

    private final SupportResponseCallback owner;

    WrongTokenRunnable(SupportResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.wrongtoken), Toast.LENGTH_LONG).show();
        ((ContainerActivity) owner.fragment.getActivity()).logout();
    }
}
