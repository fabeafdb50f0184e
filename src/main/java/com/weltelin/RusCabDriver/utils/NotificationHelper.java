/*
 * Singleton that shows app messages as one replaceable system notification and plays raw sounds.
 * queueMessage appends to an in-memory list and then posts the newest message under a fixed
 * notification ID, so each post replaces the one before. clearMessages empties the list and
 * cancels that notification. Tapping the notification brings up ContainerActivity, carrying the
 * caller's notify code as an extra when it is non-zero.
 */
package com.weltelin.RusCabDriver.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;

public class NotificationHelper {

    private static volatile NotificationHelper instance;
    /**
     * Grows with each queued message until clearMessages runs. Before API 16 it holds at most one
     * entry.
     */
    private ArrayList<String> messages = null;

    private NotificationHelper(Context context) {
        messages = new ArrayList<>();
    }

    public static NotificationHelper getInstance() {
        if (instance != null) return instance;

        synchronized (NotificationHelper.class) {
            if (instance == null) {
                Context context = App.getAppContext();
                instance = new NotificationHelper(context);

            }
        }
        return instance;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void queueMessage(final String message, final int notify_code) {

        Context context = App.getAppContext();

        boolean extended = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        if (messages == null) {
            messages = new ArrayList<>();
        }

        if (!extended) {
            messages.clear();
        }

        messages.add(message);

        // Joins the list with newlines from API 16. Example: queuing A and then B gives "A\nB",
        // while before API 16 the list holds only B, so the text is just B.
        String bigText = "";
        String separator;
        String msg;
        for (int m = 0; m < messages.size(); m++) {
            separator = (m == 0 || !extended) ? "" : "\n";
            msg = messages.get(m);
            bigText += separator + msg;
        }

        // Only the newly queued message becomes the notification text.
        postNotification(context, message, true, notify_code);
    }

    public void showMessage(final String message) {
        // Code 0 adds no extra to the tap intent.
        queueMessage(message,0);
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
        NotificationManager nm = getNotificationManager();
        // This is the same ID postNotification uses, so it removes whichever message is currently
        // shown.
        nm.cancel(-270519781);
    }

    private static void postNotification(Context context,String text,boolean fromServer, int notify_code) {
        App.getAppContext();

        Intent intent = new Intent(context, ContainerActivity.class);
        // CLEAR_TOP with SINGLE_TOP lets a running ContainerActivity receive the intent instead of
        // a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (notify_code!=0) {
            intent.putExtra("ruscab_notify_extra", notify_code);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
        // extra always matches the latest notify code.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26. Creating one again with the same ID does not
            // duplicate it.
            NotificationChannel channel = new NotificationChannel("rus_cab_client_02", "RUS-CAB Message", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("rus_cab_client_02");
        }
        builder.setContentIntent(pIntent)
                .setSmallIcon(R.drawable.logo_nav_bar)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.appicon))
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Rus-Cab")
                .setContentText(text)
                .setSound(soundUri)
                .setLights(Color.BLUE, 5000, 5000);
        // queueMessage, the only caller, always passes true. That adds only-alert-once, so
        // updating a notification still on screen does not replay the sound.
        if (fromServer) {
            builder.setAutoCancel(true);
        }

        Notification n;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            n = builder.getNotification();
        } else {
            n = builder.build();
        }
        if (fromServer) {
            n.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        }
        // A fixed ID means one notification at a time is shared by every message kind.
        notificationManager.notify(-270519781, n);
    }

    public void playSound(final int res_id) {

        Context context = App.getAppContext();
        try {
            // Builds an android.resource URI from the raw resource's entry name. An unknown ID
            // makes getResourceEntryName throw and a null ringtone fails on play; both are caught
            // and printed.
            Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + context.getResources().getResourceEntryName(res_id));
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notificationSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
