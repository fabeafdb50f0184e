package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.SupportChat;

import java.util.List;

/**
 * Fixes the type argument List<SupportChat>; getSupportChat passes its getType() to the serializer.
 */
class SupportChatTypeToken extends com.google.gson.reflect.TypeToken<List<SupportChat>> {

    final AppPreferences outerPrefs;

    SupportChatTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}
