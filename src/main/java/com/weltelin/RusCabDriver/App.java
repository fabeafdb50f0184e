/*
 * Stores the running Application in a static field during onCreate so static callers can reach it
 * and its application context.
 */
package com.weltelin.RusCabDriver;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Class which holds contexts and methods
 */
public class App extends Application {
    private static volatile App instance = null;

    /**
     * Works only after onCreate has run; before that getInstance returns null and this call throws
     * NullPointerException.
     */
    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d("VER", "Version check. Build Version=32");
    }

    public static App getInstance() {
        return instance;
    }
}
