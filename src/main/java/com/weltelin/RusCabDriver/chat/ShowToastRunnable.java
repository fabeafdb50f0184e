/*
 * Runnable that shows a short toast with a fixed message, using the RegistrationFragment's
 * activity as context; showRegistrationError posts it with runOnUiThread.
 */
package com.weltelin.RusCabDriver.chat;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final RegistrationFragment fragment;
    final String message;

    ShowToastRunnable(RegistrationFragment registrationFragment, String message) {
        fragment = registrationFragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
