/*
 * Scrolls the support chat list to its last row by selecting position getCount() - 1; with 5 rows,
 * that selects 4.
 */
package com.weltelin.RusCabDriver.location;

class ScrollToEndRunnable implements Runnable{
    final SupportChatFragment fragment;

    ScrollToEndRunnable(SupportChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount()-1);
    }
}
