package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.SupportChat;

import java.util.List;

/**
 * Fixes the type argument List<SupportChat>; getSupportChatDriver passes its b() to the
 * serializer.
 */
class DriverSupportChatTypeToken extends b.a.b.c.a_2<List<SupportChat>> {

    final AppPreferences outerPrefs;

    DriverSupportChatTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}
