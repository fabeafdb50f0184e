/*
 * Orders chats by date, newest first, for the sort in DriverChatsCallback.
 */
package com.weltelin.RusCabDriver.chat;

import com.weltelin.RusCabDriver.model.Chat;

import java.util.Comparator;

class DriverChatDateComparator implements Comparator<Chat> {
    final DriverChatsCallback owner;

    DriverChatDateComparator(DriverChatsCallback driverChatsCallback) {
        owner = driverChatsCallback;
    }

    @Override
    public  int compare(Chat chat, Chat chat2) {
        // Equal dates give 0; otherwise a later first date gives -1. Dates 8 and 9 compare as 1,
        // which puts the chat dated 9 first.
        if(chat.getDate()==chat2.getDate() || chat.getDate().equals(chat2.getDate()))
            return 0;
        return chat.getDate()>chat2.getDate()?-1:1;
    }
}
