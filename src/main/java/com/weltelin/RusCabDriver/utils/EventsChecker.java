/*
 * Process-wide singleton that polls the server for pending events and turns them into in-app
 * broadcasts or system notifications. start schedules EventsCheckTask at a fixed 30-second delay
 * on a single-thread scheduler. Replies reach handleEvents through CheckEventsCallback. For trip
 * chat, support messages and new offers, handleEvents broadcasts when ContainerActivity is not
 * paused and queues a notification through NotificationHelper when it is.
 */
package com.weltelin.RusCabDriver.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.OfferData;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.CheckEventsResponse;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventsChecker {

    /**
     * volatile lets the unsynchronized first check in getInstance safely see a fully built
     * instance, as double-checked locking requires.
     */
    private static volatile EventsChecker instance;
    private ScheduledExecutorService executor = null;
    private static final String TAG = "d";

    private EventsChecker(Context context) {
    }

    public static EventsChecker getInstance() {
        if (instance != null) return instance;

        synchronized (EventsChecker.class) {
            if (instance == null) {
                Context context = App.getAppContext();
                instance = new EventsChecker(context);
            }
        }
        return instance;
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            // Clearing the field lets scheduleChecks tell whether a scheduler still exists.
            // shutdown lets a running task finish but starts no new ones.
            executor = null;
        }
    }

    public void start() {
        startChecking(30000L);
    }

    public void stop() {
        Log.d(TAG,"stop checker=======================");
        shutdownExecutor();
    }

    public boolean checkEvents() {

        Log.d(TAG,"checkevents checker=======================");
        // A stored session is required: getSession() must return non-null here. The token goes
        // with the request, and the reply is handled asynchronously by CheckEventsCallback.
        String token = AppPreferences.getInstance().getSession().getToken();

        RestClient.getInstance().checkEvents(token,new CheckEventsCallback(this));

        // Always returns true, because the outcome only arrives later through the callback.
        return true;
    }

    void handleEvents(CheckEventsResponse response) {
        Context context = App.getAppContext();
        // Counts are only tested for being positive, and the number itself is not passed on.
        if (response.getTripchat()>0) {
            // Paused means a notification with code 1; otherwise a broadcast goes out that an open
            // screen can react to.
            if (ContainerActivity.isPaused) {
                NotificationHelper.getInstance().queueMessage("Сообщение от водителя",1);

            } else {
                Intent intent = new Intent("com.weltelin.RusCabDriver.private_message");
                context.sendBroadcast(intent);
            }
        }

        if (response.getSupport()>0) {
            if (ContainerActivity.isPaused) {
                NotificationHelper.getInstance().queueMessage(context.getString(R.string.new_message_from_support),2);
            } else {
                Intent intent = new Intent("com.weltelin.RusCabDriver.chat_message");
                context.sendBroadcast(intent);
            }
        }

        // Each offer is handled once per ID. If the saved offer has the same getId() value,
        // nothing happens; otherwise the new offer is saved first and then announced. Example:
        // saved offer 7 and reply offer 7 is ignored, while reply offer 8 is saved and broadcast
        // or notified.
        if (response.getOffer()!=0) {
            OfferData offerData = response.getOfferdata();
            if (offerData != null) {
                OfferData savedOfferData = AppPreferences.getInstance().getOfferData();
                if ((savedOfferData!=null) && (offerData.getId() == savedOfferData.getId())) {
                } else {
                    AppPreferences.getInstance().setOfferData(offerData);

                    //send broadcast if container is active. Otherwise, show notification
                    if (ContainerActivity.isPaused) {
                        NotificationHelper.getInstance().queueMessage(context.getString(R.string.newOffersreceived), 3);
                    } else {
                        Intent offerIntent = new Intent("com.weltelin.RusCabDriver.offer_received");
                        context.sendBroadcast(offerIntent);
                    }
                }
            }
        }
    }

    private void scheduleChecks(final long interval_ms) {
        // Shuts down any existing scheduler first, so repeated start calls don't leave two
        // schedules active.
        if (executor != null) stop();
        executor = Executors.newScheduledThreadPool(1);
        // The first run comes one full interval after scheduling. With 30000 ms the first check
        // runs 30 s after start, and each later one 30 s after the previous one ends.
        executor.scheduleWithFixedDelay(new EventsCheckTask(this),
                interval_ms, interval_ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Entry point for a custom interval; start passes 30000 ms.
     */
    public void startChecking(final long interval_ms) {
        Log.d(TAG,"start checker=======================");
        scheduleChecks(interval_ms);
    }
}
