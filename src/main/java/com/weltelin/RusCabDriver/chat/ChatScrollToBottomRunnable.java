/*
 * Runnable for a ChatFragment that selects the last row of its list view (index count minus one),
 * which brings the chat list to its bottom.
 */
package com.weltelin.RusCabDriver.chat;

class ChatScrollToBottomRunnable implements Runnable {
    final ChatFragment fragment;

    ChatScrollToBottomRunnable(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
