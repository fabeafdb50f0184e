/*
 * Sends the support chat input as a new message through the owner with the session token, at most
 * once per 2.5 seconds of wall-clock time.
 */
package com.weltelin.RusCabDriver.location;

import android.text.TextUtils;
import android.view.View;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.utils.AppPreferences;

class SupportChatSendListener implements View.OnClickListener {

    private final SupportChatFragment owner;

    SupportChatSendListener(SupportChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // ignore repeated taps within 2.5 seconds
        if (owner.lastSendClick + 2500 > System.currentTimeMillis()) {
            return;
        }

        // Set before the empty check, so even a tap with empty input starts the 2.5 second block.
        owner.lastSendClick = System.currentTimeMillis();

        if (!TextUtils.isEmpty(owner.query.id(R.id.chatEditText).getText().toString())) {

            // The timestamp is in whole seconds, milliseconds divided by 1000.
            SupportChat supportChat = new SupportChat(owner.query.id(R.id.chatEditText).getText().toString(),
                    System.currentTimeMillis() / 1000,
                    2);

            String appToken = AppPreferences.getInstance().getSession().getToken();
            owner.sendSupportMessage(appToken, supportChat);
        }
    }
}
