/*
 * Stores the city features from a successful reply in ContainerActivity, then calls updateBonuses
 * so it runs on the new features. Failures and non-zero codes keep the previous features.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.model.Features;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetCityFeaturesResponse;

class CityFeaturesCallback implements RestClient.CallBack<GetCityFeaturesResponse> {
    final ContainerActivity activity;

    CityFeaturesCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(GetCityFeaturesResponse response)
    {
        if(response.getError() == 0)
        {
            Features features = response.getFeatures();
            // A missing features object becomes an empty Features, so setFeatures never receives
            // null.
            if(features == null)
                features = new Features();
            activity.setFeatures(features);
            activity.updateBonuses();
        }
    }
}
