/*
 * On a successful city list reply, builds a CityListFragment holding the returned cities and shows
 * it in ContainerActivity with an animated replace. Failures and non-zero codes are ignored.
 */
package com.weltelin.RusCabDriver.view.activities;

import com.weltelin.RusCabDriver.location.CityListFragment;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetCitiesResponse;

class CitiesCallback implements RestClient.CallBack<GetCitiesResponse> {
    final ContainerActivity activity;

    CitiesCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(GetCitiesResponse response)
    {
        if(response.getError() == 0)
        {
            CityListFragment cityListFragment = new CityListFragment();
            // The cities are handed to the fragment before it is shown.
            cityListFragment.setCities(response.getData());
            activity.replaceFragmentAnimated(cityListFragment, true, true);
        }
    }
}
