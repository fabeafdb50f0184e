package com.weltelin.RusCabDriver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that notifies its listener even when the position picked is already selected.
 */
public class NDSpinner extends Spinner {

    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyleAttr ){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position, boolean animate){
        // Must be compared before super.setSelection, because afterwards the two positions always
        // match.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            try {
                // With no listener set, the NullPointerException is caught and logged instead of
                // propagated.
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSelection(int position){
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
            try {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
