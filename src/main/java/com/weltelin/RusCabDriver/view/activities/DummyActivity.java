/*
 * Finishes itself as soon as it is created. DriverAtPos starts it when leaving its alert screen.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
