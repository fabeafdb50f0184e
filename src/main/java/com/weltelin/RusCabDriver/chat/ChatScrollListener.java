/*
 * Scroll listener created for a ChatFragment, holding a reference to that fragment for as long as
 * the listener exists.
 */
package com.weltelin.RusCabDriver.chat;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatFragment fragment;

    ChatScrollListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
