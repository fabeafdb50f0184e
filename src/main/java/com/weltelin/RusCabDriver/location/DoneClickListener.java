/*
 * Forwards a click on the done button to AddInfoFragment.submitInfo and ignores clicks from views
 * with any other id.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;

import com.weltelin.RusCabDriver.R;

class DoneClickListener implements View.OnClickListener {
    final AddInfoFragment fragment;

    DoneClickListener(AddInfoFragment addInfoFragment) {
        this.fragment = addInfoFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.AIDoneBtn) {
            fragment.submitInfo();
        }
    }

}
