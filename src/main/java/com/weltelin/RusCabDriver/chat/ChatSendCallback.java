/*
 * Handles the server's reply to sending a chat message. On success it adds the sent text to the
 * fragment's chat list as the driver's own message, clears the input and scrolls to the end. A
 * failed request is reported to the host activity.
 */
package com.weltelin.RusCabDriver.chat;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;

class ChatSendCallback implements RestClient.CallBack<BaseResponse> {
    final ChatFragment chatFragment;

    ChatSendCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void response(BaseResponse data) {
        // A non-zero error code leaves both the list and the typed text as they are.
        if (data.getError() == 0) {
            Chat chat = new Chat(this.chatFragment.getString(R.string.iam), this.chatFragment.query.id(R.id.chatEditText).getText().toString());
            chat.setMymessage(1);
            this.chatFragment.chats.add(chat);
            this.chatFragment.adapter.notifyDataSetChanged();
            this.chatFragment.query.id(R.id.chatEditText).clear();
            this.chatFragment.scrollToEnd();
        }
    }

    @Override
    public void error() {
        ((FragmentHost) this.chatFragment.getActivity()).onRequestFailed();
    }
}
