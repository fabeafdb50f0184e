package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.SharingResponse;
import com.weltelin.RusCabDriver.host.FragmentHost;

class SharingCallback implements RestClient.CallBack<SharingResponse> {
    final ContainerActivity activity;

    SharingCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(SharingResponse response) {

    }

    /**
     * The object from App.getAppContext() must implement FragmentHost, or this cast throws
     * ClassCastException.
     */
    @Override
    public void error() {
        ((FragmentHost) App.getAppContext()).onRequestFailed();
    }
}
