package com.weltelin.RusCabDriver.chat;

import android.widget.AbsListView;

import com.weltelin.RusCabDriver.utils.AppPreferences;

class ChatListScrollListener implements AbsListView.OnScrollListener {
    final ChatListFragment owner;
    ChatListScrollListener(ChatListFragment chatListFragment) {
        owner = chatListFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * подгружает следующую страницу, когда список остановлен в самом верху
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The load runs only when the list is stopped at the top and the last item is not
        // visible, so a list that fits on screen never pages.
        if (scrollState == SCROLL_STATE_IDLE && owner.listView.getFirstVisiblePosition() == 0 && owner.listView.getLastVisiblePosition() != owner.chats.size() - 1) {
            // Stops once currentPage reaches pageCount. Clients page driver chats, others page
            // client chats.
            if (owner.currentPage != owner.pageCount) {
                if (AppPreferences.getInstance().getSession().isClient()) {
                    owner.loadDriverChats(AppPreferences.getInstance()
                            .getSession().getToken(), owner.currentPage + 1);
                } else {
                    owner.loadClientChats(AppPreferences.getInstance()
                            .getSession().getToken(), owner.currentPage + 1);
                }
            }
        }
    }
}
