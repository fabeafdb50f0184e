/*
 * Scrolls ChatFragment's list to its last row; it is posted to the list so it runs after pending
 * updates.
 */
package com.weltelin.RusCabDriver.chat;

class ScrollToLastTask implements Runnable {
    final ChatFragment fragment;
    ScrollToLastTask(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    /**
     * прокручивает список к последнему сообщению
     */
    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
