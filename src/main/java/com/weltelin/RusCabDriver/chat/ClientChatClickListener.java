package com.weltelin.RusCabDriver.chat;

import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.host.FragmentHost;

class ClientChatClickListener implements AdapterView.OnItemClickListener {
    final ClientChatsCallback owner;
    ClientChatClickListener(ClientChatsCallback clientChatsCallback) {
        owner = clientChatsCallback;
    }

    /**
     * открывает выбранный чат
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            final int position, long id) {
        ChatFragment chatFragment = new ChatFragment();
        // position indexes fragment.chats directly. That matches the rows because the adapter is
        // built on that same list. The chat opens at page 0.
        chatFragment.setChatTarget(0, owner.fragment.chats.get(position).getName());
        ((FragmentHost) owner.fragment.getActivity())
                .showFragment(chatFragment);
    }
}
