/*
 * Runnable for NotificationFragment that selects the last row of its list view (index count minus
 * one), so the list shows its bottom.
 */
package com.weltelin.RusCabDriver.chat;

class NotificationsScrollRunnable implements Runnable {
    final NotificationFragment fragment;

    NotificationsScrollRunnable(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }
}
