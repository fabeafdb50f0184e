/*
 * Launches the app with Play Services, location permission and an FCM token, and feeds it one GPS
 * reading. It lets the app run for three seconds, then prints the visible texts of the screen and
 * of any dialog still showing.
 */
package com.weltelin.RusCabDriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start command's run (not a test): the app under its host against the replacement backend, printing what the screen shows. */
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        installPlayServices();
        grantLocation();
        launch();
        handOverFcmToken("fcm-start");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.7558);
        fix.setLongitude(37.6173);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idles the main looper every 20 ms for three seconds of wall time, so work arriving from
        // other threads gets posted and run.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) idle();
        for (String text : visibleTexts(controller.get().getWindow().getDecorView())) System.out.println("Screen: " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            for (String text : visibleTexts(dialog.getWindow().getDecorView())) System.out.println("Screen (dialog): " + text);
    }
}
