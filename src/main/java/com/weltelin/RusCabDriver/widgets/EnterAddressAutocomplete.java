/*
 * AutoCompleteTextView that treats any length of text, even none, as enough to filter.
 */
package com.weltelin.RusCabDriver.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Address field whose suggestions can be asked for directly, even for an empty text.
 */
public class EnterAddressAutocomplete extends AutoCompleteTextView {

    public EnterAddressAutocomplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQuery(String query) {
        // Filters the adapter with the given query instead of the field's own text. A keyCode of 0
        // means no key was pressed.
        performFiltering(query, 0);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
