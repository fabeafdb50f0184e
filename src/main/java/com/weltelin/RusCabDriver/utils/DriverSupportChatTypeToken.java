package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.SupportChat;

import java.util.List;

/**
 * Fixes the type argument List<SupportChat>; getSupportChatDriver passes its getType() to the
 * serializer.
 */
class DriverSupportChatTypeToken extends com.google.gson.reflect.TypeToken<List<SupportChat>> {

    final AppPreferences outerPrefs;

    DriverSupportChatTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}
