/*
 * Cancels the dialog on a button click; cancel() then runs the dialog's OnCancelListener, if one
 * is set.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ContainerActivity activity;

    CancelDialogListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
