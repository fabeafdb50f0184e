package com.weltelin.RusCabDriver.adapter;

import android.widget.Filter;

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
                // The points list is replaced by the searcher's result, and filterResults holds
                // that same list.
                adapter.points.clear();
                AddrPointAdapter.AddrPointSearcher searcher = adapter.new AddrPointSearcher();
                adapter.points = searcher.search(query);
                filterResults.values = adapter.points;
                filterResults.count = adapter.points.size();
            }
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Empty or missing results invalidate the list instead of only refreshing it.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
