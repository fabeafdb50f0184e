/*
 * Completes a switch-to-customer request. On error 0 it replaces the stored session with one
 * marked as registered, client and logged in, carrying the returned token. Every other code is
 * ignored, and a failed call goes to onRequestFailed.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.SwitchToCustomerResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;

/**
 * Success stores a fresh client session and the user, then reloads the session state.
 */
class SwitchCustomerCallback implements RestClient.CallBack<SwitchToCustomerResponse> {
    final ContainerActivity activity;

    SwitchCustomerCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
        activity.onRequestFailed();
    }

    @Override
    public void response(SwitchToCustomerResponse response)
    {
        if(response.getError() == 0)
        {
            // A brand-new Session, so any field not set below keeps Session's default.
            Session session = new Session();
            session.setToken(response.getToken());
            session.setRegistered(true);
            session.setClient(true);
            session.setLogin(true);
            AppPreferences.getInstance().setSession(session);
            AppPreferences.getInstance().setUser(response.getData());
            // Runs last, after both the session and the user are stored, so the reload reads the
            // new values.
            activity.reloadSessionState();
        }
    }
}
