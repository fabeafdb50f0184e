/*
 * Runs as a foreground service holding a partial wake lock and polls the trip status every 20
 * seconds on a single-thread scheduler. onStartCommand registers the no_trip receiver once, shows
 * the ongoing notification and, for a non-null intent, restarts polling. A no_trip broadcast
 * reaches stopChecking through NoTripReceiver, which shuts the scheduler down, cancels the
 * notification and releases the wake lock. onCreate can also start polling by itself, based on the
 * stored trip flag and ContainerActivity's state. onDestroy runs stopChecking and then unregisters
 * the receiver.
 */
package com.weltelin.RusCabDriver.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TripStatusService extends Service {

    static final String TAG = TripStatusService.class.getSimpleName();
    private final IBinder binder = new TripStatusBinder();
    private BroadcastReceiver tripReceiver;
    private ScheduledExecutorService executor;
    /**
     * Null whenever no lock is held. The show path acquires a lock only when this is null, and the
     * stop path releases it and sets it to null, so repeated start commands hold at most one lock.
     */
    private PowerManager.WakeLock wakeLock;

    public TripStatusService() {
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showForegroundNotification() {

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (wakeLock==null) {
            // A partial wake lock keeps the CPU running with the screen off so that scheduled
            // checks keep firing. It has no timeout and is held until stopForegroundNotification
            // releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RusCabClient");
            wakeLock.acquire();
        }

        NotificationManager nm = getNotificationManager();
        final Notification notification = buildNotification(nm);
        // The same fixed ID is used here, for startForeground, as the PendingIntent request code
        // and in cancel, so stopping removes exactly this notification.
        nm.notify(-270519780, notification);
        startForeground(-270519780, notification);
    }


    private void stopForegroundNotification() {

        Log.d(TAG, "Lock release");
        NotificationManager nm = getNotificationManager();
        nm.cancel(-270519780);

        // stop foreground mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // stopForeground(int) exists only from API 24; on older releases only the cancel above
            // runs.
            stopForeground(STOP_FOREGROUND_REMOVE);
        }

        // release wakelock
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    final void stopChecking() {
        // shutdown lets a check that is already running finish but starts no new ones. The
        // executor field is kept, and startChecking later replaces it.
        shutdownExecutor();
        stopForegroundNotification();
    }

    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "created");
        // Polling starts here only when a client trip is marked as started and ContainerActivity
        // reports it is not started. onCreate itself shows no notification.
        if (AppPreferences.getInstance().isTripStartedForClient() && !ContainerActivity.isStarted) {
            startChecking(20000L);
        }
    }

    @Override
    public void onDestroy() {
        stopChecking();
        // stopChecking runs first so the notification and wake lock are released before the
        // receiver added in onStartCommand is removed.
        this.unregisterReceiver(tripReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Registered only once per instance, so repeated start commands don't stack receivers.
        if (tripReceiver == null) {
            tripReceiver = new NoTripReceiver(this);
            registerReceiver(tripReceiver, new IntentFilter("com.weltelin.RusCabDriver.no_trip"));
        }

        showForegroundNotification();

        // On a sticky restart the intent is null. The notification is shown again, but polling is
        // then left to onCreate's preference check.
        if (intent != null) {
            Log.i(TAG,"onstartcommand. TRIPSTATUS");
            startChecking(20000L);
        }
        return START_STICKY;
    }

    /**
     * Each call shuts down the earlier executor, then creates a new one and replaces the field. The
     * first check runs one interval after scheduling. With 20000 ms, each check starts 20 s after
     * the previous one ends.
     */
    public void startChecking(final long interval_ms) {
        shutdownExecutor();
        // One thread is enough because fixed-delay runs never overlap.
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleWithFixedDelay(new TripStatusChecker(this), interval_ms, interval_ms, TimeUnit.MILLISECONDS);
    }

    private Notification buildNotification(NotificationManager nm) {


        Context app_context = getApplicationContext();
        String package_name = app_context.getPackageName();
        PackageManager packet_mgr = app_context.getPackageManager();
        // Tapping the notification opens the app's launch activity. If the package has no launcher
        // intent, the notification gets no content intent.
        Intent notificationIntent = packet_mgr.getLaunchIntentForPackage(package_name);


        Notification.Builder notification = new Notification.Builder(app_context);

        notification
                .setContentTitle("RUS-CAB")
                .setContentText("Активный заказ")
                .setOngoing(true)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.appicon))
                .setSmallIcon(R.drawable.logo_nav_bar);

        if (notificationIntent!=null)
            notification.setContentIntent(PendingIntent.getActivity(app_context, -270519780, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channels are required from API 26. Creating one again with the same ID does not
            // duplicate it, so each build repeats this call.
            NotificationChannel channel = new NotificationChannel("rus_cab_client_01", "RUS-CAB Trip", NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            notification.setChannelId("rus_cab_client_01");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // PRIORITY_MIN applies before API 26; from API 26 the channel's importance governs
            // instead.
            notification.setPriority(Notification.PRIORITY_MIN);
        }

        // getNotification is the pre-API-16 form of build.
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.JELLY_BEAN) {
            return notification.getNotification();
        } else {
            return notification.build();
        }
    }

    @Override

    public IBinder onBind(Intent intent) {
        return null;
    }

    public class TripStatusBinder extends Binder {
    }

}
