/*
 * Bonus-balance callback. Error 0 stores the returned data as the balance and then redraws the
 * bonuses. Every other code, 1 included, is ignored, and a failed call goes to onRequestFailed.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetBonusesResponce;

class BonusesCallback implements RestClient.CallBack<GetBonusesResponce> {
    final ContainerActivity activity;

    BonusesCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
        activity.onRequestFailed();
    }

    @Override
    public void response(GetBonusesResponce response)
    {
        if(response.getError() == 0)
        {
            activity.setBonusBalance(response.getData());
            activity.updateBonuses();
        }
    }
}
