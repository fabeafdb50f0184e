/*
 * Handles the trip chat that ChatFragment reloads on resume for client sessions. Code 3 shows a
 * toast, and code 0 with messages replaces the rows. Other codes are ignored, and a failed request
 * calls the host's onRequestFailed.
 */
package com.weltelin.RusCabDriver.chat;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ChatDriverResponse;

import java.util.List;

class TripChatCallback implements RestClient.CallBack<ChatDriverResponse> {
    final ChatFragment fragment;
    TripChatCallback(ChatFragment chatFragment) {
        fragment = chatFragment;
    }
    @Override
    public void response(ChatDriverResponse response) {
        if (response.getErrors() == 3) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cantGetDriversChat), Toast.LENGTH_SHORT).show();
        } else {
            if (response.getErrors() == 0) {
                List<Chat> messages = response.getData();
                if (messages != null && messages.size() > 0) {
                    fragment.chats.clear();
                    // Reversed copy, so a reply [a, b, c] shows as c, b, a. A null or empty reply
                    // keeps the current rows.
                    for (int i = messages.size() - 1; i >= 0; i--){
                        fragment.chats.add(messages.get(i));
                    }
                    fragment.adapter.notifyDataSetChanged();
                    fragment.scrollToLast();
                }
            }
        }
    }
    @Override
    public void error() {
        ((FragmentHost)fragment.getActivity()).onRequestFailed();
    }
}
