/*
 * Declares an IntentService named LoadCountryAndCityNameService whose handler does nothing, so
 * each intent it receives is accepted with no effect.
 */
package com.weltelin.RusCabDriver.service;

import android.app.IntentService;
import android.content.Intent;

public class LoadCountryAndCityNameService extends IntentService {
    public LoadCountryAndCityNameService() {
        super("LoadCountryAndCityNameService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
