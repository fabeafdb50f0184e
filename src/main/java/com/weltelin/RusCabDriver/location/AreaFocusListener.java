/*
 * Shows the hover edit icon next to the area field while it has focus and the plain icon
 * otherwise, using the fragment's shared AQuery.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;

import com.weltelin.RusCabDriver.R;

class AreaFocusListener implements View.OnFocusChangeListener {
    final ClientProfileFragment fragment;

    AreaFocusListener(ClientProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus)
            fragment.query.id(R.id.areaEditImage).image(R.drawable.icon_edit_hover);
        else
            fragment.query.id(R.id.areaEditImage).image(R.drawable.icon_edit);
    }
}
