/*
 * Handles the reply to sending one support chat message. On success the message is appended to the
 * fragment's list, the adapter is refreshed, the input is cleared and the view scrolls to the end.
 * On error code 1, a wrong-token runnable is posted to the UI thread while the fragment is
 * attached.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;

class SendChatCallback implements RestClient.CallBack<BaseResponse>{
    final SupportChatFragment fragment;
    final SupportChat chat;

    SendChatCallback(SupportChatFragment fragment, SupportChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void response(BaseResponse response) {
        if(response.getError() == 0){
            // The message joins the local list only after the server accepts it, so a failed send
            // leaves the conversation unchanged.
            fragment.supportChats.add(chat);
            fragment.adapter.notifyDataSetChanged();
            fragment.query.id(R.id.chatEditText).clear();
            fragment.scrollToEnd();
        }else if (response.getError() == 1){
            if(fragment.isAdded())
                fragment.getActivity().runOnUiThread(new SendChatWrongTokenRunnable(this));
        }
    }

    /**
     * Network failures are reported to the host activity.
     */
    @Override
    public void error() {
        ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}
