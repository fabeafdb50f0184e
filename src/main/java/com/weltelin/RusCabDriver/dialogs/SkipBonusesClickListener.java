/*
 * Click handler for the skip button of UseBonusesDialog that reports a no-bonus result and then
 * closes the dialog.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class SkipBonusesClickListener implements View.OnClickListener {

    final UseBonusesDialog dialog;

    SkipBonusesClickListener(UseBonusesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The result reaches the target fragment before dismiss, and dismiss clears the shared
        // shown flag.
        dialog.returnWithoutBonuses();
        dialog.dismiss();
    }
}
