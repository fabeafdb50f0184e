package com.weltelin.RusCabDriver.chat;

import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.host.FragmentHost;

class DriverChatClickListener implements AdapterView.OnItemClickListener {
    final DriverChatsCallback owner;

    DriverChatClickListener(DriverChatsCallback driverChatsCallback) {
        owner = driverChatsCallback;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            final int position, long id) {

        ChatFragment chatFragment = new ChatFragment();
        // As in the client listener, position indexes fragment.chats, the adapter's own list.
        // The chat opens at page 0.
        chatFragment.setChatTarget(0, owner.fragment.chats.get(position).getName());
        ((FragmentHost) owner.fragment.getActivity())
                .showFragment(chatFragment);
    }
}
