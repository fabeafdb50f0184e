/*
 * Orders chats by date, newest first, for the sort in ClientChatsCallback.
 */
package com.weltelin.RusCabDriver.chat;

import com.weltelin.RusCabDriver.model.Chat;

import java.util.Comparator;

class ClientChatDateComparator implements Comparator<Chat> {
    final ClientChatsCallback owner;
    ClientChatDateComparator(ClientChatsCallback clientChatsCallback) {
        owner = clientChatsCallback;
    }

    /**
     * сравнивает две даты, более поздние идут первыми
     */
    @Override
    public  int compare(Chat chat, Chat chat2) {
        // The same reference or equal dates give 0. Otherwise a later first date gives -1, so
        // dates 5 and 3 yield -1 and the chat dated 5 sorts first.
        if(chat.getDate()==chat2.getDate() || chat.getDate().equals(chat2.getDate()))
            return 0;
        return chat.getDate()>chat2.getDate()?-1:1;
    }
}
