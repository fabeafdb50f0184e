/*
 * Callback for the token upload. On error it retries by calling sendTokenToServer with the same
 * token, pausing five seconds before each attempt.
 */
package com.weltelin.RusCabDriver.fcm;

import android.os.SystemClock;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.SaveNewGCMTokenResponse;

class SaveTokenCallback implements RestClient.CallBack<SaveNewGCMTokenResponse> {

	final RegistrationIntentService service;
	final String token;

	SaveTokenCallback(RegistrationIntentService service, String token) {
		this.service = service;
		this.token = token;
	}

	@Override
	public void error() {
		// retryCount values 0 to 6 allow another attempt, so at most seven retries follow the
		// first request.
		if (service.retryCount < 7) {
			service.retryCount++;
			// Blocks the calling thread for five seconds before the next attempt.
			SystemClock.sleep(5000);
			service.sendTokenToServer(token);
		}
	}

	@Override
	public void response(SaveNewGCMTokenResponse gcmTokenResponse) {
		gcmTokenResponse.getError();
	}
}
