/*
 * Click handler for the use button of UseBonusesDialog that reports the selected bonuses and then
 * closes the dialog.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.view.View;

class UseBonusesClickListener implements View.OnClickListener {

    final UseBonusesDialog dialog;

    UseBonusesClickListener(UseBonusesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The result reaches the target fragment before dismiss, and dismiss clears the shared
        // shown flag.
        dialog.returnWithBonuses();
        dialog.dismiss();
    }
}
