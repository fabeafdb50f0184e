/*
 * Handles the chat log reply for ChatFragment. Error code 3 shows a toast if the fragment is still
 * added, and code 0 with a non-empty list replaces the messages. Any other code is ignored, and a
 * failed request goes to the host's onRequestFailed.
 */
package com.weltelin.RusCabDriver.chat;

import android.widget.Toast;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ChatDriverResponse;

import java.util.List;

class ClientChatLogCallback implements RestClient.CallBack<ChatDriverResponse> {
    final ChatFragment fragment;

    ClientChatLogCallback(ChatFragment chatFragment) {
        fragment = chatFragment;
    }
    @Override
    public void response(ChatDriverResponse response) {
        if (response.getErrors() == 3) {
            if(fragment.isAdded())
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cantGetDriversChat), Toast.LENGTH_SHORT).show();
        } else {
            if (response.getErrors() == 0) {
                List<Chat> messages = response.getData();
                if (messages != null && messages.size() > 0) {
                    fragment.chats.clear();
                    // The list is copied in reverse, so [m0, m1, m2] becomes chats [m2, m1, m0]. A
                    // null or empty list leaves the shown messages as they were.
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
