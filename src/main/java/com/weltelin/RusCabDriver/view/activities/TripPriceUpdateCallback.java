package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;

import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.TripPrice;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CreateTrip3Response;
import com.weltelin.RusCabDriver.utils.AppPreferences;

/**
 * Applies a recalculated price to the current trip parameters.
 */
class TripPriceUpdateCallback implements RestClient.CallBack<CreateTrip3Response> {
    final ContainerActivity activity;

    TripPriceUpdateCallback(ContainerActivity containerActivity)
    {
        activity = containerActivity;
    }

    @Override
    public void error()
    {
    }

    @Override
    public void response(CreateTrip3Response createtrip3response)
    {
        if(createtrip3response.getError() == 0)
        {
            int reflect = createtrip3response.getReflect();
            TripPrice tripprice = createtrip3response.getPrice();
            TripParams tparams = activity.getTripParams();
            // apply the price only if it answers the latest request
            if(tripprice != null && tparams != null && activity.addressPoints.size() > 1 && reflect == activity.retryCount)
            {
                tparams.setBase_price(tripprice.getBase_price());
                tparams.setPrice(tripprice.getPrice());
                tparams.setLength(tripprice.getDistance());
                // Bonuses are reset to 0 whenever a new price is applied.
                tparams.setBonuses(0);
                activity.setTripParams(tparams);
                AppPreferences.getInstance().setTripPoints(activity.addressPoints);
            }
            // Sent on every successful reply, even when the price was not applied.
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
        }
    }
}
