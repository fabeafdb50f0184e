/*
 * Handles the reply to a sharing request: a response is ignored, while a failed request is
 * reported through the activity's onRequestFailed.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.SharingResponse;

class SharingCallback implements RestClient.CallBack<SharingResponse> {
    final ContainerActivity activity;

    SharingCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(SharingResponse response) {

    }

    @Override
    public void error() {
        activity.onRequestFailed();
    }
}
