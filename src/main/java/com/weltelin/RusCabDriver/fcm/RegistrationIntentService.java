/*
 * Handles a new messaging token: it marks the token as sent in the default shared preferences,
 * stores it in AppPreferences, tries to upload it, then sends a local "registrationComplete"
 * broadcast. The upload goes out only for a logged-in session. Failures come back through
 * SaveTokenCallback, which calls sendTokenToServer again and counts attempts in retryCount.
 */
package com.weltelin.RusCabDriver.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;

import org.apache.commons.lang3.StringUtils;

public class RegistrationIntentService extends IntentService {

	private static final String[] topics = {"global"};
	/**
	 * Shared with SaveTokenCallback, which increments it on each retry and stops at 7.
	 */
	int retryCount = 0;

	public RegistrationIntentService() {
		super("RegIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String refreshedToken = intent.getStringExtra("token");

		// Set to true before, and whatever the outcome of, the upload attempt below.
		sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
		AppPreferences.getInstance().setGcmRegId(refreshedToken);
		// Reset so that each new token gets its own full set of retries.
		retryCount = 0;
		sendTokenToServer(refreshedToken);

		// Sent once sendTokenToServer returns, whether or not anything was uploaded.
		Intent registrationComplete = new Intent("registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	final void sendTokenToServer(String refreshedToken) {
		final Session session = AppPreferences.getInstance().getSession();
		// Nothing is sent without a session, without a token for which StringUtils.isEmpty is false, and without
		// a login.
		if (session != null && !StringUtils.isEmpty(refreshedToken)) {

			if (session.isLogin()) {
				RestClient.getInstance().saveNewGCMToken(session.getToken(), refreshedToken, new SaveTokenCallback(this, refreshedToken));
			}
		}
	}
}
