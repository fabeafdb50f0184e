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
        if (SystemClock.elapsedRealtime() - fragment.lastSendTime < 2500)
            return;
        // Kept in elapsed milliseconds, and only for accepted sends.
        fragment.lastSendTime = SystemClock.elapsedRealtime();
        // The field text is sent as is, even when empty.
        fragment.sendNote(fragment.token, fragment.query.id(R.id.chatEditText).getText().toString());
    }
}
