package com.weltelin.RusCabDriver.chat;

import android.os.SystemClock;
import android.view.View;

import com.weltelin.RusCabDriver.R;

class SendChatClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    SendChatClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        // ignore taps within 2.5 seconds of the previous one
        if (SystemClock.elapsedRealtime() - fragment.chatId < 2500)
            return;
        // chatId holds the last accepted send time in elapsed milliseconds.
        fragment.chatId = SystemClock.elapsedRealtime();
        // The field text is sent as is, even when empty.
        fragment.sendNote(fragment.token, fragment.query.id(R.id.chatEditText).getText().toString());
    }
}
