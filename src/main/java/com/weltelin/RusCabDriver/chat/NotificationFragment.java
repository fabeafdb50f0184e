/*
 * Shows stored notifications in a list and keeps the list current while the view exists.
 * onCreateView loads the stored notifications, wraps them in a NotifyAdapter and registers a
 * NotificationReceiver for the Message action. That receiver refills the same list, notifies the
 * adapter and calls scrollToBottom. Opening the screen as a client clears the client's
 * notification flag in the session, and also clears the activity's missed driver-chat marker when
 * no unread driver chat remains.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.NotifyAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.OneNotify;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment {
    ListView listView;
    /**
     * The fragment owns this list, but NotificationReceiver clears and refills it in place. The
     * adapter holds the same list object, so notifyDataSetChanged is enough to redraw it.
     */
    List<OneNotify> notifications;
    private AQuery aq;
    NotifyAdapter adapter;
    private BroadcastReceiver messageReceiver;

    public NotificationFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_notifications, container,
                false);

        ((FragmentHost) getActivity()).setTitle(getString(R.string.messages1));
        aq = new AQuery(v);

        notifications = RuscabDatabase.getInstance()
                .getNotifications(20);
        // An empty list keeps the adapter, and the receiver's clear and addAll, working when the
        // database returns null.
        if (notifications == null)
            notifications = new ArrayList<>();

        // This is a global registration, not a local one, and it is paired with the unregister in
        // onDestroyView. That drops messageReceiver, so each view registers a new receiver.
        messageReceiver = new NotificationReceiver(this);
        getActivity().registerReceiver(messageReceiver, new IntentFilter("com.weltelin.RusCabDriver.model.Message"));
        listView = (ListView) aq.id(R.id.notificationsListView).getView();
        // The emptyListView text is shown in place of the list while the adapter has no rows.
        listView.setEmptyView(aq.id(R.id.emptyListView).getTextView());
        adapter = new NotifyAdapter(getActivity(), notifications);
        listView.setAdapter(adapter);

        Session session = AppPreferences.getInstance().getSession();
        if (session.isClient()) {
            session.setNotificationPresentForClient(false);
            if (!session.isUnreadChatClientWithDrivers())
                ((ContainerActivity) getActivity()).setDriverChatMissed(false);
        }
        // The session is also saved for non-client sessions, where it is written back without
        // changes.
        AppPreferences.getInstance().setSession(session);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // messageReceiver is nulled after unregistering so a repeated call skips it. An
        // IllegalArgumentException from unregistering is only printed.
        if (messageReceiver != null) {
            try {
                getActivity().unregisterReceiver(messageReceiver);
                messageReceiver = null;
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }


    final void scrollToBottom() {
        // The selection is posted so that it runs on a later pass of the UI thread's queue, after
        // the current callback has returned.
        listView.post(new NotificationsScrollRunnable(this));
    }
}
