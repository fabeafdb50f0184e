/*
 * Finishes the held ContainerActivity whenever the dialog is cancelled, either by a cancel() call
 * or by the back key.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener{
    final ContainerActivity activity;

    CancelFinishListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
