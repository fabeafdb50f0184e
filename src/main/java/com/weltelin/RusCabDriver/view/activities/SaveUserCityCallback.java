/*
 * Receives the reply to saving the user's city. Both the failure handler and the reply handler
 * leave all state unchanged.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.SaveUserCityResponse;

class SaveUserCityCallback implements RestClient.CallBack<SaveUserCityResponse> {
    final ContainerActivity activity;

    SaveUserCityCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(SaveUserCityResponse response)
    {
    }
}
