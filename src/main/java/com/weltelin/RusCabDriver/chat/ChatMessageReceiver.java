/*
 * Broadcast receiver bound to a ChatFragment. On each broadcast it logs the "message" string extra
 * and parses that same JSON string with Gson into a Chat model object.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltelin.RusCabDriver.model.Chat;

class ChatMessageReceiver extends BroadcastReceiver {
    final ChatFragment fragment;

    ChatMessageReceiver(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RECEIVE", "onReceive: " + intent.getStringExtra("message"));
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Chat data = gson.fromJson(intent.getExtras().getString("message"), Chat.class);

    }
}
