/*
 * Reverse-geocodes one location per intent on the IntentService worker thread and reports one
 * address line through a ResultReceiver taken from the same intent. The platform Geocoder is tried
 * first, and GeocoderHelper.reverseGeocode is used only when that call fails with an IOException.
 * The result goes back with code 100 and the address line, or with code 90 and an error message,
 * both under the bundle key result_data_key.
 */
package com.weltelin.RusCabDriver.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.utils.GeocoderHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Service that fetches address from Map data by latitude and longitude
 */

public class FetchAddressByCoordsService extends IntentService {
    private static final String TAG = FetchAddressByCoordsService.class.getSimpleName();

    /**
     * Overwritten from each handled intent before sendResult runs, so sendResult works only after
     * onHandleIntent has read the receiver extra.
     */
    protected ResultReceiver receiver;

    public FetchAddressByCoordsService() {
        super("FetchAddressService");
    }

    private void sendResult(int result_code, String message) {

        Bundle bundle = new Bundle();
        // Callers read the text under this key for both the success code and the failure code.
        bundle.putString("result_data_key", message);
        receiver.send(result_code, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Stays empty unless the coordinates were rejected. An empty value later selects the
        // generic wrong-address message instead.
        String errorMessage = "";

        MyLocation location = intent.getParcelableExtra("location_data_extra");
        receiver = intent.getParcelableExtra("receiver");

        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLat(),
                    location.getLon(),
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // The platform geocoder threw an IOException, so the helper is tried instead. If the
            // helper also throws, addresses stays null and the failure branch below sends code 90.
            try {
                addresses = GeocoderHelper.reverseGeocode(location.getLat(), location.getLon());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
            // longitude outside -180..180. The message set here survives, because the empty-result
            // branch only fills errorMessage when it is still empty.
            errorMessage = getString(R.string.invalid_coordinates);
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLat() +
                    ", Longitude = " + location.getLon(), illegalArgumentException);
        }

        // A null list means both lookups failed or the coordinates were rejected; an empty list
        // means the lookup found nothing. In either case code 90 is sent, with the
        // invalid-coordinates text if it was set and the wrong-address text otherwise.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.wrongaddress);
                Log.e(TAG, errorMessage);
            }
            sendResult(90, errorMessage);
        } else {
            // Only one address was requested, and only its first line is sent back.
            Address address = addresses.get(0);

            sendResult(100, address.getAddressLine(0));
        }
    }
}
