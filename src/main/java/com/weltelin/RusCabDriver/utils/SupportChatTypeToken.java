package com.weltelin.RusCabDriver.utils;

import com.weltelin.RusCabDriver.model.SupportChat;

import java.util.List;

/**
 * Fixes the type argument List<SupportChat>; getSupportChat passes its b() to the serializer.
 */
class SupportChatTypeToken extends b.a.b.c.a_2<List<SupportChat>> {

    final AppPreferences outerPrefs;

    SupportChatTypeToken(AppPreferences outerPrefs) {
        super();
        this.outerPrefs = outerPrefs;
    }

}
