package com.weltelin.RusCabDriver.adapter;

import android.widget.Filter;

import com.weltelin.RusCabDriver.model.AddrPoint;

import java.util.ArrayList;

/**
 * Runs address searches for AddrPointAdapter on the filter's worker thread; returns empty results
 * while the filter is locked.
 */
class AddrPointFilter extends Filter {
    final AddrPointAdapter adapter;

    AddrPointFilter(AddrPointAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new Filter.FilterResults();
        if (!adapter.filterLocked) {
            String query;
            if (constraint == null) {
                query = "";
            } else {
                query = constraint.toString();
            }
            // With a street selected and empty or null text, no search runs and the results stay
            // empty.
            if (adapter.streetId == 0 || !query.equals("")) {
                if (adapter.streetId > 0) {
                    // strip the selected street label, or drop the street if the text no longer starts with it
                    if (query.length() > 0 && query.startsWith(adapter.streetLabel)) {
                        // E.g. with label "Main " and text "Main 12", the query becomes "12".
                        query = query.substring(adapter.streetLabel.length());
                    } else {
                        adapter.streetId = 0;
                    }
                }
                // filterResults holds the searcher's result; publishResults puts it in place of
                // the points list on the UI thread, which reads that list.
                AddrPointAdapter.AddrPointSearcher searcher = adapter.new AddrPointSearcher();
                ArrayList<AddrPoint> found = searcher.search(query);
                filterResults.values = found;
                filterResults.count = found.size();
            }
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.values != null)
            adapter.points = (ArrayList) results.values;
        // Empty or missing results invalidate the list instead of only refreshing it.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
