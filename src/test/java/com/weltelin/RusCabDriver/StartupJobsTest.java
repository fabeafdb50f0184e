/*
 * Covers the app's start: registration or order tabs depending on the stored session, the Play
 * Services check, location permission and readings, and city detection. It also covers the
 * double-back exit, logout on a rejected token, the phone mask, SMS registration and city choice.
 * Each test launches through AppTestBase and drives the real screens with clicks, typed text and
 * simulated location. Results are read from screen text, toasts, AppPreferences and the requests
 * the backend recorded.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.RusCabDriver.chat.RegistrationFragment;
import com.weltelin.RusCabDriver.fcm.RegistrationIntentService;
import com.weltelin.RusCabDriver.location.CityListFragment;
import com.weltelin.RusCabDriver.location.OrderTabsFragment;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.service.LocationService;
import com.weltelin.RusCabDriver.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

public class StartupJobsTest extends AppTestBase {
    private static final String PHONE = "79161234567";

    /**
     * Without a session the registration screen opens; after logging in and choosing a city, a
     * fresh launch must go straight to the order tabs showing that city.
     */
    @Test
    public void launchShowsRegistrationWithoutASessionAndTheOrderTabsWithOne() {
        grantLocation();
        launch();
        assertTrue(screen() instanceof RegistrationFragment);
        assertTrue(screenText(), screenText().contains(app().getString(R.string.registration)));
        loginThroughScreen(PHONE);
        waitUntil("city list", () -> screenText().contains("Москва"));
        clickText("Москва");
        controller.pause().stop().destroy();
        launch();
        assertTrue(screen() instanceof OrderTabsFragment);
        assertTrue(screenText(), screenText().contains("Москва"));
    }

    /**
     * Without Play Services, a launch shows their unsupported dialog with the app's name, and
     * cancelling it finishes the app. With them installed, a launch shows no dialog, keeps running
     * and starts RegistrationIntentService.
     */
    @Test
    public void withoutPlayServicesTheirErrorDialogShowsAndCancellingItClosesTheAppWithThemItGoesOn() throws Exception {
        grantLocation();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(com.google.android.gms.base.R.string.common_google_play_services_unsupported_text,
                app().getString(R.string.app_name)), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.cancel();
        idle();
        closeFinished();

        // Clears the recorded dialogs so the next assertion sees only what the second launch
        // shows.
        ShadowAlertDialog.reset();
        installPlayServices();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(controller.get().isFinishing());
        runStartedService(RegistrationIntentService.class);
    }

    /**
     * Request code 98 asks for location, and denying both permissions finishes the app. With them
     * granted, a GPS reading is stored on launch and a network reading once LocationService runs.
     * Each reading is broadcast as location_changed, restricted to the app's own package.
     */
    @Test
    public void aGrantedLocationStoresTheHostsFixesAndADenialClosesTheApp() {
        launch();
        assertEquals(98, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        controller.get().onRequestPermissionsResult(98, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION }, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        closeFinished();

        grantLocation();
        locationOn();
        launch();
        fix(LocationManager.GPS_PROVIDER, 55.79, 49.11);
        assertEquals(55.79, AppPreferences.getInstance().getLocation().getLat(), 1e-6);
        startLocationService();
        fix(LocationManager.NETWORK_PROVIDER, 55.80, 49.12);
        assertEquals(49.12, AppPreferences.getInstance().getLocation().getLon(), 1e-6);
        List<String> fixesSentTo = new ArrayList<>();
        for (Intent sent : shadowOf(app()).getBroadcastIntents())
            if ("com.weltelin.RusCabDriver.location_changed".equals(sent.getAction())) fixesSentTo.add(sent.getPackage());
        // Two readings give two broadcasts, each carrying the app's package as its target.
        assertEquals(List.of(app().getPackageName(), app().getPackageName()), fixesSentTo);
    }

    /**
     * The first reading with no city asks GetCityByPos and stores city 5399, and a later reading
     * does not ask again. Logging in then saves that city and opens the order tabs without
     * fetching the city list.
     */
    @Test
    public void theFirstFixWithoutACityDetectsItShowsItAndLeadsPastTheCityList() {
        grantLocation();
        locationOn();
        launch();
        fix(LocationManager.GPS_PROVIDER, 55.76, 37.62);
        waitUntil("city shown", () -> screenText().contains("Москва"));
        assertEquals(5399, AppPreferences.getInstance().getCurrentCityId());
        startLocationService();
        fix(LocationManager.NETWORK_PROVIDER, 55.75, 37.61);
        assertEquals(1, count("GetCityByPos"));
        loginThroughScreen(PHONE);
        waitUntil("order tabs", () -> screen() instanceof OrderTabsFragment);
        assertEquals("5399", awaitRequest("SaveUserCity").get("cityid"));
        assertNull(lastRequest("getCities"));
    }

    /**
     * Back twice within 1.5 s exits. During a trip, the sidebar's exit is refused with
     * you_got_order, and back only sends the user to the home screen without finishing.
     */
    @Test
    public void aSecondBackWithinOneAndAHalfSecondsExitsAndExitIsRefusedDuringATrip() throws Exception {
        grantLocation();
        launch();
        back();
        assertEquals(app().getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // Sleeps 1.6 s of real time, past the 1.5 s window, so the next back counts as a first
        // press again and the third one exits.
        Thread.sleep(1600);
        back();
        assertFalse(controller.get().isFinishing());
        back();
        closeFinished();

        launchLoggedIn(PHONE, "Москва");
        orderElsewhere();
        // Pause and resume make the app pick up the trip ordered elsewhere.
        controller.pause().resume();
        waitUntil("trip restored", () -> AppPreferences.getInstance().isTripStartedForClient());
        click(R.id.sidebarButton);
        click(R.id.exitButton);
        later(320);
        assertEquals(app().getString(R.string.you_got_order), ShadowToast.getTextOfLatestToast());
        back();
        back();
        assertFalse(controller.get().isFinishing());
        // The second back starts a HOME-category intent instead of finishing the activity.
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Replaces the backend with a fresh server on the same port, after which a call with the
     * stored token is expected to fail with error 1. The app must then toast wrongtoken, log out
     * and show the registration screen.
     */
    @Test
    public void aReplyWithErrorOneLogsOutToTheRegistrationScreen() throws Exception {
        launchLoggedIn(PHONE, "Москва");
        int port = server.getPort();
        server.stop();
        server = BackendServer.start(port);
        click(R.id.sidebarButton);
        click(R.id.supportChat);
        later(320);
        waitUntil("logout", () -> screen() instanceof RegistrationFragment);
        assertEquals(app().getString(R.string.wrongtoken), ShadowToast.getTextOfLatestToast());
        assertTrue(screenText(), screenText().contains(app().getString(R.string.auth)));
        assertFalse(AppPreferences.getInstance().getSession().isLogin());
    }

    /**
     * Typing 8161234567 key by key must format to +7 816 123 45 67 and toast wrongcode, which
     * getPassword repeats. A short 91612 formats to +7 916 12, and leaving the field toasts
     * phone_not_complete, which getPassword repeats after 3 s. No register request is ever sent.
     */
    @Test
    public void thePhoneFieldKeepsItsMaskAndRejectsAWrongOperatorCodeAndAShortNumber() {
        grantLocation();
        launch();
        EditText phone = controller.get().findViewById(R.id.phoneEditText);
        phone.requestFocus();
        keys(phone, "8161234567");
        assertEquals("+7 816 123 45 67", phone.getText().toString());
        assertEquals(app().getString(R.string.wrongcode), ShadowToast.getTextOfLatestToast());
        click(R.id.getPasswordButton);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.wrongcode), ShadowToast.getTextOfLatestToast());
        type(R.id.phoneEditText, "");
        keys(phone, "91612");
        assertEquals("+7 916 12", phone.getText().toString());
        controller.get().findViewById(R.id.passowrdEditText).requestFocus();
        assertEquals(app().getString(R.string.phone_not_complete), ShadowToast.getTextOfLatestToast());
        later(3000);
        click(R.id.getPasswordButton);
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(lastRequest("register"));
    }

    /**
     * Getting a code without an FCM token only toasts servererror and sends nothing. Once the host
     * hands over a token, the press sends register with it as device_id, and the button is
     * disabled showing code_has_been_sent.
     */
    @Test
    public void getCodeNeedsTheHostsFcmTokenAndThenRegistersThePhone() throws Exception {
        installPlayServices();
        grantLocation();
        launch();
        runStartedService(RegistrationIntentService.class);
        type(R.id.phoneEditText, "+" + PHONE);
        click(R.id.getPasswordButton);
        assertEquals(app().getString(R.string.servererror), ShadowToast.getTextOfLatestToast());
        runStartedService(RegistrationIntentService.class);
        assertNull(lastRequest("register"));
        handOverFcmToken("fcm-token-1");
        later(3000);
        click(R.id.getPasswordButton);
        assertEquals("fcm-token-1", awaitRequest("register").get("RegisterForm[device_id]"));
        TextView button = controller.get().findViewById(R.id.getPasswordButton);
        waitUntil("code sent", () -> !button.isEnabled());
        assertEquals(app().getString(R.string.code_has_been_sent), button.getText().toString());
    }

    /**
     * Approve with no code toasts wrongpass, and a wrong code toasts incorrect_sms_code and leaves
     * the session logged out. The right code logs in as PHONE and opens the city list, and the
     * session survives recreation.
     */
    @Test
    public void approveRejectsAWrongCodeAndWithTheRightOneStoresTheSessionAndOpensTheCityList() {
        grantLocation();
        launch();
        click(R.id.approveButton);
        assertEquals(app().getString(R.string.wrongpass), ShadowToast.getTextOfLatestToast());
        handOverFcmToken("fcm-token-2");
        type(R.id.phoneEditText, "+" + PHONE);
        click(R.id.getPasswordButton);
        waitUntil("sms", () -> server.smsCode(PHONE) != null && !controller.get().findViewById(R.id.getPasswordButton).isEnabled());
        String code = server.smsCode(PHONE);
        later(3000);
        click(R.id.approveButton);
        // Picks a code sure to differ from the sent one: 1111 when the sent code is 0000,
        // otherwise 0000.
        type(R.id.passowrdEditText, code.equals("0000") ? "1111" : "0000");
        later(3000);
        click(R.id.approveButton);
        waitUntil("wrong code", () -> app().getString(R.string.incorrect_sms_code).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPreferences.getInstance().getSession().isLogin());
        type(R.id.passowrdEditText, code);
        later(3000);
        click(R.id.approveButton);
        waitUntil("city list", () -> screen() instanceof CityListFragment);
        assertTrue(AppPreferences.getInstance().getSession().isLogin());
        assertEquals(PHONE, AppPreferences.getInstance().getUser().getUsername());
        assertTrue(screenText(), screenText().contains(app().getString(R.string.choose_city)));
        // Two ConfirmSms requests, for the wrong code and the right one; the first approve press
        // with an empty field sent none.
        assertEquals("no code is sent before one is typed", 2, count("ConfirmSms"));
        controller.recreate(); // the user turns the phone
        assertTrue(AppPreferences.getInstance().getSession().isLogin());
    }

    /**
     * Choosing Казань stores city 6100, saves it with SaveUserCity, loads GetCityFeatures for it
     * and opens the order tabs.
     */
    @Test
    public void choosingACityStoresAndSavesItLoadsItsFeaturesAndOpensTheOrderTabs() {
        launchLoggedIn(PHONE, "Казань");
        assertEquals(6100, AppPreferences.getInstance().getCurrentCityId());
        assertEquals("6100", awaitRequest("SaveUserCity").get("cityid"));
        assertEquals("6100", awaitRequest("GetCityFeatures").get("city"));
        waitUntil("order tabs", () -> screen() instanceof OrderTabsFragment);
        assertTrue(screenText(), screenText().contains("Казань"));
    }

    /**
     * The fragment currently in the flContent container.
     */
    private android.support.v4.app.Fragment screen() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The app has closed itself; the host ends the activity. */
    private void closeFinished() {
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * Calls onBackPressed directly and idles so its toast and posted work are visible to the next
     * assertion.
     */
    private void back() {
        controller.get().onBackPressed();
        idle();
    }

    /**
     * Advances the main looper's clock, running tasks scheduled within the span without waiting in
     * real time.
     */
    private void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Inserts one character at the cursor at a time and idles after each, so any reformatting by
     * the field runs between keys as it would while typing. The cursor is read again after each
     * reformat.
     */
    private void keys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
            idle();
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The host's location is switched on. */
    private void locationOn() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The host's location provider reports a fix. */
    private void fix(String provider, double lat, double lon) {
        LocationManager manager = locationManager();
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Runs the LocationService that the app started, as the host would. */
    private void startLocationService() {
        Intent started;
        // Pops started-service intents until LocationService's, discarding the others; with none,
        // it fails.
        while ((started = shadowOf(app()).getNextStartedService()) != null)
            if (started.getComponent().getClassName().equals(LocationService.class.getName())) {
                Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
                return;
            }
        throw new AssertionError("LocationService not started");
    }

    /** The customer orders a trip from another device with the same account. */
    private void orderElsewhere() {
        ArrayList<AddrPoint> points = new ArrayList<>();
        for (double[] at : new double[][] { { 55.7573, 37.6129 }, { 55.7284, 37.6080 } }) {
            AddrPoint point = new AddrPoint();
            point.setLat(at[0]);
            point.setLon(at[1]);
            points.add(point);
        }
        String token = AppPreferences.getInstance().getSession().getToken();
        // A one-element array lets the anonymous callback set the flag the wait polls; error()
        // leaves it false, so a failed call ends in waitUntil's timeout.
        boolean[] done = { false };
        // Creates a trip for city 5399 with the two points under the same session token, so the
        // server holds a trip this activity has not seen.
        RestClient.getInstance().createTrip3(token, 5399, 0, points, new TripParams(), -1, new RestClient.CallBack<>() {
            public void response(com.weltelin.RusCabDriver.rest.response.CreateTrip3Response response) {
                done[0] = true;
            }

            public void error() {
            }
        });
        waitUntil("trip ordered", () -> done[0]);
    }
}
