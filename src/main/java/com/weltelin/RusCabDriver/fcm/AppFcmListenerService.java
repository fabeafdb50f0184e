/*
 * Handles incoming data pushes by refreshing trip status and checking events, then confirms the
 * push to the server when its pmid parses to a positive number. Confirmation sends the session
 * token from AppPreferences through RestClient, with a ConfirmPushCallback. A new messaging token
 * is passed as the "token" extra to RegistrationIntentService, which registers it.
 */
package com.weltelin.RusCabDriver.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.EventsChecker;
import com.weltelin.RusCabDriver.utils.TripStatusManager;

import java.util.Map;

public class AppFcmListenerService extends FirebaseMessagingService {

	private static final String logTag = AppFcmListenerService.class.getSimpleName() + "TAG";

	@Override
	public void onMessageReceived(RemoteMessage message) {
		final Map<String, String> data = message.getData();
		if(data == null)
		{
			Log.e(logTag, "Receive msg. but no payload data");
			return;
		}

		String type = data.get("type");
		String pmid = data.get("pmid");
		int pushId = 0;

		try {
			// A type that is not a number throws before pmid is parsed, so pushId stays 0 even
			// when pmid is valid.
			if (type != null)
				Integer.parseInt(type);
			if (pmid != null)
				pushId = Integer.parseInt(pmid);
		} catch (NumberFormatException nfe) {
			// malformed values leave pushId at 0
		}

		// Runs for every message with a payload, whatever its type or pmid.
		TripStatusManager.getInstance().refreshTripStatus();

		EventsChecker.getInstance().checkEvents();

		// Only a positive id is confirmed; a missing, zero, negative or unparsable pmid is only
		// logged.
		if (pushId > 0)
			sendPushConfirmation(pushId);
		else
			Log.w("SRVPUSH", "Receive push without pmid");
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);

		Intent intent = new Intent(this, RegistrationIntentService.class);
		intent.putExtra("token", token);
		startService(intent);
	}

	public void sendPushConfirmation(int pushId) {
		final String token = AppPreferences.getInstance().getSession().getToken();
		RestClient.getInstance().confirmPush(token, pushId, new ConfirmPushCallback(this));
	}
}
