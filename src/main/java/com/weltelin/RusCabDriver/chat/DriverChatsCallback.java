/*
 * Handles one page of driver chats for ChatListFragment, in the same way as ClientChatsCallback.
 * It always dismisses the progress dialog. Only on error code 0 does it sort the page newest
 * first, prepend it, set up or refresh the adapter and update the page count. Any other code does
 * nothing more.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.ProgressDialog;

import com.weltelin.RusCabDriver.adapter.ChatAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ChatDriverResponse;

import java.util.Collections;

class DriverChatsCallback implements RestClient.CallBack<ChatDriverResponse> {
    final ChatListFragment fragment;

    final ProgressDialog dialog;
    /**
     * запрошенная страница
     */
    final int page;



    DriverChatsCallback(ChatListFragment chatListFragment, ProgressDialog progressDialog, int page) {
        fragment = chatListFragment;
        dialog = progressDialog;
        this.page = page;
    }



    @Override
    public void response(ChatDriverResponse response) {
        dialog.dismiss();
        if (response.getErrors() == 0) {
            Collections.sort(response.getData(),
                    new DriverChatDateComparator(this));
            // Inserting each chat at index 0 reverses the newest-first sort, so the page sits
            // oldest first, ahead of the existing rows.
            for (Chat chat : response.getData()) {
                fragment.chats.add(0, chat);
            }
            // Page 0 gets a fresh adapter on the list; later pages only refresh it and advance
            // currentPage.
            if (page == 0) {
                fragment.adapter = new ChatAdapter(fragment.getActivity(), fragment.chats);
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
                fragment.currentPage++;
            }
            // Integer division by 10: a count of 10 gives 1, and a count of 9 gives 0.
            fragment.pageCount = response.getCount()
                    / 10;
            fragment.listView.setOnItemClickListener(new DriverChatClickListener(this));

        }
    }


    @Override
    public void error() {
        dialog.dismiss();
        ((FragmentHost)fragment.getActivity()).onRequestFailed();
    }
}
