/*
 * Handles one page of client chats for ChatListFragment. It dismisses the progress dialog first,
 * sorts the page newest first and prepends it to the shared list. It then installs a new adapter
 * for page 0, or refreshes the old one and counts the page. Error code 3 shows a toast when the
 * fragment is added; other nonzero codes change nothing.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.ChatAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ChatDriverResponse;

import java.util.Collections;

class ClientChatsCallback implements RestClient.CallBack<ChatDriverResponse> {
    final ChatListFragment fragment;

    /**
     * диалог
     */
    final ProgressDialog dialog;
    /**
     * Page this request asked for; it decides between a new adapter and a refresh.
     */
    final int page;

    ClientChatsCallback(ChatListFragment chatListFragment, ProgressDialog progressDialog, int page) {
        fragment = chatListFragment;
        dialog = progressDialog;
        this.page = page;
    }

    @Override
    public void response(ChatDriverResponse response) {
        dialog.dismiss();
        if (response.getErrors() == 3) {
            if (fragment.isAdded())
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cantGetDriversChat), Toast.LENGTH_SHORT).show();
        } else {
            if (response.getErrors() == 0) {
                Collections.sort(response.getData(),
                        new ClientChatDateComparator(this));
                // Each chat goes to index 0, which reverses the sorted order. Dates [5, 3, 1] are
                // added as [5], then [3, 5], then [1, 3, 5], so the page ends oldest first, above
                // the earlier rows.
                for (Chat chat : response.getData()) {
                    fragment.chats.add(0, chat);
                }
                if (page == 0) {
                    // Passes the true flag to ChatAdapter; DriverChatsCallback builds it without
                    // one.
                    fragment.adapter = new ChatAdapter(fragment.getActivity(), fragment.chats, true);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                    fragment.currentPage++;
                }
                fragment.pageCount = response.getCount()
                        / 10;
                // Set again on every successful page; the listener looks up chats by row position.
                fragment.listView.setOnItemClickListener(new ClientChatClickListener(this));
            }
        }
    }

    @Override
    public void error() {
        dialog.dismiss();
        ((FragmentHost)fragment.getActivity()).onRequestFailed();
    }
}
