/*
 * Callback passed to RestClient.confirmPush. It keeps the sending service and changes no state on
 * either outcome.
 */
package com.weltelin.RusCabDriver.fcm;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ConfirmPushResponse;

class ConfirmPushCallback implements RestClient.CallBack<ConfirmPushResponse> {
	final AppFcmListenerService service;

	ConfirmPushCallback(AppFcmListenerService service) {
		this.service = service;
	}

	@Override
	public void error() {
	}

	@Override
	public void response(ConfirmPushResponse confirmPushResponse) {
		confirmPushResponse.getError();
	}
}
