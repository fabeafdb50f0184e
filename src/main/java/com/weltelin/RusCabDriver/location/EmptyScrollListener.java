/*
 * A scroll listener tied to the support chat screen whose two callbacks do nothing, so scrolling
 * triggers no action.
 */
package com.weltelin.RusCabDriver.location;

import android.widget.AbsListView;

class EmptyScrollListener implements AbsListView.OnScrollListener {

    private final SupportChatFragment owner;

    EmptyScrollListener(SupportChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
