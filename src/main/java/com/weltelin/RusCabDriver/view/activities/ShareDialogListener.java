/*
 * Opens a share chooser when the dialog's first item is picked. The first intent in the held list
 * becomes the chooser's target, and the rest are offered as extra initial choices. The chooser is
 * started for a result with request code 1.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.weltelin.RusCabDriver.R;

import java.util.List;

class ShareDialogListener implements DialogInterface.OnClickListener {
    final ContainerActivity activity;
    final List<Intent> shareIntents;

    ShareDialogListener(ContainerActivity activity, List<Intent> shareIntents) {
        this.activity = activity;
        this.shareIntents = shareIntents;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {

            // The list must hold at least one intent, because remove(0) on an empty list throws;
            // the call also shrinks the held list itself.
            Intent chooserIntent = Intent.createChooser(
                    shareIntents.remove(0),
                    activity.getString(R.string.share)
            );

            Parcelable[] extraIntents = shareIntents.toArray(new Parcelable[0]);

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

            // hidden from recents
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            activity.startActivityForResult(chooserIntent, 1);
        }
    }
}
