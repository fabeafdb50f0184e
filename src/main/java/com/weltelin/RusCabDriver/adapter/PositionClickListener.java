/*
 * Removes the trip point whose index is stored as the clicked view's tag, unless the owning
 * adapter is locked or has no source; negative tags are ignored.
 */
package com.weltelin.RusCabDriver.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final TripPointsAdapter owner;

    PositionClickListener(TripPointsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.locked) {
            return;
        }
        int tag = (int) v.getTag();
        if (owner.source != null) {
            if (tag >= 0) {
                owner.source.removeAt(tag);
            }
        }

    }
}
