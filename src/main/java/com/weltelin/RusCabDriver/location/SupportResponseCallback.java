/*
 * Loads the support conversation into the fragment. On success, a non-empty list replaces
 * supportChats, the adapter is notified and the view scrolls to the newest message. Error code 1
 * posts a wrong-token runnable to the UI thread, and request failures are reported to the host;
 * both happen only while the fragment is attached.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetSupportResponse;

import java.util.List;

class SupportResponseCallback implements RestClient.CallBack<GetSupportResponse> {
    final SupportChatFragment fragment;

    SupportResponseCallback(SupportChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(GetSupportResponse response) {
        if (response.getError() == 0) {
            List<SupportChat> chats = response.getData();
            // A null or empty list leaves the messages already shown in place instead of clearing
            // them.
            if (chats != null && chats.size() > 0) {
                fragment.supportChats.clear();
                // messages arrive newest first; store them oldest first
                for (int i = chats.size() - 1; i >= 0; i--) {
                    // For data [m3, m2, m1] the loop adds m1, m2 and then m3, so the newest
                    // message sits last, where scrollToEnd lands.
                    fragment.supportChats.add(chats.get(i));
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.scrollToEnd();
            }
        } else if (response.getError() == 1) {
            if (fragment.isAdded())
                fragment.getActivity().runOnUiThread(new WrongTokenRunnable(this));
        }
    }

    @Override
    public void error() {
        // A detached fragment's getActivity() returns null, so the failure is reported only while
        // attached.
        if (fragment.isAdded())
            ((FragmentHost) fragment.getActivity()).onRequestFailed();
    }
}
