/*
 * Turns each polled trip status reply into stored preferences, notifications, screens and
 * broadcasts. handleStatus first compares the reply with the stored "trip started" flag and the
 * stored status, and may ask for a trip restore or a no-trip state. It then refreshes the stored
 * price. It goes no further unless the status code differs from the stored one. On a change it
 * fills a StatusStr and car for the new code, writes status, strings and car to AppPreferences,
 * and then broadcasts trip_updated and trip_status_updated. refreshTripStatus sends the server
 * request with a TripStatusCallback bound to this manager.
 */
package com.weltelin.RusCabDriver.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.TripRating;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.GetTripStatusResponse;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;
import com.weltelin.RusCabDriver.view.activities.DriverAtPos;

public class TripStatusManager {


    static final String logTag = "s";
    /**
     * Volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile TripStatusManager instance = null;


    /**
     * The context argument is not stored. handleStatus fetches the application context on each
     * call instead.
     */
    private TripStatusManager(final Context cxt) {
    }

    public static TripStatusManager getInstance() {
        if (instance != null)
            return instance;
        synchronized (TripStatusManager.class) {
            if (instance == null)
                instance = new TripStatusManager(App.getAppContext());
        }
        return instance;
    }

    public void handleStatus(GetTripStatusResponse data) {

        Context cxt = App.getAppContext();
        // A null reply or a missing application context leaves every stored value untouched and
        // sends no broadcast.
        if (data == null || cxt == null) {
            Log.d(logTag, "no data or context");
            return;
        }

        // Both values are read before anything below writes preferences, so all checks compare
        // against the state from before this reply.
        boolean isStarted = AppPreferences.getInstance().isTripStartedForClient();
        int lastStatus = AppPreferences.getInstance().getTripStatus();
        int currentStatus = data.getStatus();
        /*
        checking that trip is actually exists
         */
        if (!isStarted && currentStatus != 254 && currentStatus != 6) {
            // Sent when no trip is stored as started but the server reports a code other than 254
            // or 6. Example: status 2 while the flag is false.
            cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.restore_trip"));
        }

        // Uses isStarted as read above, for an unchanged 254; a change to 254 sends it in case 254
        // below, which re-reads the preference, as case 6 does.
        if (isStarted && currentStatus == 254 && lastStatus == currentStatus) {
            cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.no_trip"));
        }

        Car carData = data.getCar();

        if (ContainerActivity.isStarted)
            Log.d(logTag, "active boolean TRUE");
        else
            Log.d(logTag, "active boolean FALSE");

        // Events are checked only while a trip is stored as started and
        // ContainerActivity.isStarted is false.
        if (isStarted && !ContainerActivity.isStarted) {
            EventsChecker.getInstance().checkEvents();
        }

        /*
        updating trip params price segment
         */
        if (data.getIntPrice() > 0) {
            // Runs only for a positive price. A changed price is saved into the stored TripParams
            // and announced with trip_updated before the status comparison, so it is applied even
            // when the status is unchanged.
            TripParams tparams = AppPreferences.getInstance().getTripParams();
            if (tparams.getPrice() != data.getIntPrice()) {
                tparams.setPrice(data.getIntPrice());
                AppPreferences.getInstance().setTripParams(tparams);
                cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
            }
        }

        /*
        check if status is changed
         */
        if (lastStatus == currentStatus)
            return;

        // Everything from here runs once per change of status code, because a repeated code has
        // already returned. The stored StatusStr is reused, so codes that set no text (254 and
        // unknown codes) keep the previous texts.
        StatusStr statusStr = AppPreferences.getInstance().getTripStatusStr();
        if (statusStr == null)
            statusStr = new StatusStr();
        // carStr stays empty when the reply has no car, so the messages below end with a bare
        // space.
        String carStr = "";
        if (carData != null)
            carStr = carData.getCarStr();

        // Exceptions inside the switch are printed and swallowed. The writes after it still run
        // with whatever the cases had set.
        try {
            switch (currentStatus) {
                case 0:
                    carData = new Car();
                    statusStr.setStatus1(cxt.getString(R.string.searching_auto));
                    statusStr.setStatus2("");
                    AppPreferences.getInstance().setTripStartedForClient(true);
                    // If a car had been assigned (tripGeted true) when the code returns to 0, the
                    // driver is treated as cancelled. This local broadcast reaches only receivers
                    // registered with LocalBroadcastManager, unlike the cxt.sendBroadcast calls.
                    if (AppPreferences.getInstance().isTripGeted()) {
                        AppPreferences.getInstance().setDriverCancelled(true);
                        LocalBroadcastManager.getInstance(cxt).sendBroadcast(new Intent("com.weltelin.RusCabDriver.driver_cancelled").putExtra("cancellation_type", 1));
                    }
                    AppPreferences.getInstance().setTripGeted(false);

                    break;
                case 1:
                    NotificationHelper.getInstance().showMessage(cxt.getString(R.string.yourOrderIsAccepted) + " " + carStr);
                    statusStr.setStatus1(cxt.getString(R.string.yourOrderIsAccepted));
                    statusStr.setStatus2(carStr);

                    AppPreferences.getInstance().setTripStartedForClient(true);
                    AppPreferences.getInstance().setTripGeted(true);

                    break;
                case 2:
                    NotificationHelper.getInstance().showMessage(cxt.getString(R.string.car_coming) + " " + carStr);
                    statusStr.setStatus1(cxt.getString(R.string.car_coming));
                    statusStr.setStatus2(carStr);
                    AppPreferences.getInstance().setTripGeted(true);

                    break;
                case 3:
                    NotificationHelper.getInstance().showMessage(cxt.getString(R.string.car_waiting) + " " + carStr);
                    statusStr.setStatus1(cxt.getString(R.string.car_waiting));
                    statusStr.setStatus2(carStr);
                    AppPreferences.getInstance().setTripGeted(true);

                    // The application context is not an Activity, so starting DriverAtPos needs
                    // FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK clears that task before the screen opens.
                    Intent intent = new Intent(cxt, DriverAtPos.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    cxt.startActivity(intent);
                    break;
                case 4:
                    statusStr.setStatus1(cxt.getString(R.string.trip_during));
                    statusStr.setStatus2(carStr);
                    AppPreferences.getInstance().setTripGeted(true);
                    AppPreferences.getInstance().setClientAboard(true);
                    break;
                case 5:
                    // Code 5 reuses the car_waiting text and marks the client aboard without
                    // touching tripGeted.
                    statusStr.setStatus1(cxt.getString(R.string.car_waiting));
                    statusStr.setStatus2(carStr);
                    AppPreferences.getInstance().setClientAboard(true);
                    break;
                case 6:
                    statusStr.setStatus1("");
                    statusStr.setStatus2("");
                    carData = new Car();
                    // A rating record is stored and trip_completed is sent only when the reply
                    // carries a positive rate id.
                    if (data.getRateid() > 0) {
                        TripRating rating = new TripRating();
                        rating.setTripId(data.getRateid());
                        AppPreferences.getInstance().setTripRating(rating);
                        LocalBroadcastManager.getInstance(cxt).sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_completed"));
                    }
                    if (AppPreferences.getInstance().isTripStartedForClient()) {
                        cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.no_trip"));
                    }
                    break;
                case 254:
                    // 254 has no break and falls through to default, which only breaks.
                    carData = new Car();
                    if (AppPreferences.getInstance().isTripStartedForClient()) {
                        cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.no_trip"));
                    }

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The texts are saved to the notification history only when both lines are non-empty.
        // Codes 0 and 6 set an empty second line and are never saved, and neither is a reply with
        // no car text.
        if (statusStr != null && !"".equals(statusStr.getStatus1()) && !"".equals(statusStr.getStatus2()))
            RuscabDatabase.getInstance().saveNotification(1, statusStr.getStatus1(), statusStr.getStatus2());

        // Preferences are written before the broadcasts, so receivers that read AppPreferences see
        // the new status, texts and car.
        AppPreferences.getInstance().setTripStatus(currentStatus);
        AppPreferences.getInstance().setTripStatusStr(statusStr);
        AppPreferences.getInstance().setCar(carData);
        cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));

        cxt.sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_status_updated"));
    }

    public boolean refreshTripStatus() {
        // An empty session token skips the request.
        String token = AppPreferences.getInstance().getSession().getToken();
        if ("".equals(token))
            return false;
        // The reply arrives asynchronously through the callback. The method returns false on both
        // paths, so its result does not show whether a request was sent.
        RestClient.getInstance().getTripStatus(token, new TripStatusCallback(this));

        return false;
    }

}
