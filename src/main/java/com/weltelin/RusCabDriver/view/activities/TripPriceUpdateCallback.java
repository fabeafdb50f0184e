/*
 * Applies a price estimate reply to the activity's trip params. On code 0 it copies price, base
 * price and distance and resets bonuses, but only when the reply has a price, params exist, at
 * least two points are set and reflect equals priceRequestCount. trip_updated is broadcast for
 * every code-0 reply either way.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.content.Intent;

import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.TripPrice;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CreateTrip3Response;
import com.weltelin.RusCabDriver.utils.AppPreferences;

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
    public void response(CreateTrip3Response response)
    {
        if(response.getError() == 0)
        {
            int reflect = response.getReflect();
            TripPrice tripPrice = response.getPrice();
            TripParams tripParams = activity.getTripParams();
            // apply the price only if it answers the latest request
            if(tripPrice != null && tripParams != null && activity.addressPoints.size() > 1 && reflect == activity.priceRequestCount)
            {
                // Example: with requests 3 and 4 sent and priceRequestCount at 4, a late reply
                // with reflect 3 is dropped. Points are saved only together with an applied price.
                tripParams.setBase_price(tripPrice.getBase_price());
                tripParams.setPrice(tripPrice.getPrice());
                tripParams.setLength(tripPrice.getDistance());
                tripParams.setBonuses(0);
                activity.setTripParams(tripParams);
                AppPreferences.getInstance().setTripPoints(activity.addressPoints);
            }
            activity.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
        }
    }
}
