/*
 * Base class for end-to-end tests of the app under Robolectric against a local BackendServer. Each
 * test gets a fresh backend on a free port and cleared static state, so singletons left over from
 * an earlier test in the same class loader do not leak in. Subclasses then drive the app in two
 * ways. As the host, they launch the activity, hand over FCM tokens and pushes, and run started
 * services. As the user, they type, click and tap visible text. Replies that arrive on other
 * threads are awaited by polling the main looper until a condition holds.
 */
package com.weltelin.RusCabDriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.weltelin.RusCabDriver.fcm.AppFcmListenerService;
import com.weltelin.RusCabDriver.fcm.RegistrationIntentService;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.ConfirmSmsResponse;
import com.weltelin.RusCabDriver.rest.response.RegisterResponse;
import com.weltelin.RusCabDriver.rest.response.SwitchToDriverResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.backend.BackendServer;

/** Starts the replacement backend on loopback and the app under Robolectric, and drives them as a host and a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** App classes whose static state outlives one test in Robolectric's shared class loader. */
    private static final String[] STATIC_STATE = { "utils.AppPreferences", "rest.RestClient", "utils.TripStatusManager",
            "utils.RuscabDatabase", "utils.NotificationHelper", "utils.EventsChecker", "view.activities.ContainerActivity",
            "chat.ChatFragment", "dialogs.DateTimePickerDialog", "dialogs.AlreadyHaveOrderDialog", "dialogs.DatePickerDialog",
            "dialogs.OfferFromDriverDialog", "dialogs.NewEventDialog", "dialogs.UseBonusesDialog", "dialogs.CustomPriceDialog",
            "dialogs.TripRatingDialog", "dialogs.CancelOrderDialog" };

    /**
     * A new server is created for every test by startBackend and stopped in stopBackend; it also
     * records the requests that lastRequest and count search.
     */
    protected BackendServer server;
    /**
     * Set by launch and replaced by tapNotification; it stays null until a test launches the app,
     * which is why stopBackend checks it before closing.
     */
    protected ActivityController<ContainerActivity> controller;

    /**
     * Statics are reset before the server starts, so any singleton cleared here is created anew
     * later in this test, after the server property below has been set.
     */
    @Before
    public void startBackend() throws Exception {
        resetStatics();
        server = BackendServer.start(0);
        System.setProperty("ruscab.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopBackend() throws Exception {
        // Close the app, so that its pollers stop before the next test's app and backend start.
        if (controller != null) controller.close();
        // Clearing again after the close drops the singletons this test created, so a later test
        // does not depend on its own @Before having run first.
        resetStatics();
        server.stop();
    }

    /**
     * Reflection over each class in STATIC_STATE. Final statics are left alone. A static field
     * whose type is the class itself, which is the singleton pattern, is set to null. A static
     * boolean is set to true only if it is named isPaused and to false otherwise. Static fields of
     * any other type are untouched. Class.forName throws if a listed name no longer exists, which
     * fails every test.
     */
    private static void resetStatics() throws Exception {
        for (String name : STATIC_STATE) {
            Class<?> c = Class.forName("com.weltelin.RusCabDriver." + name);
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
                f.setAccessible(true);
                if (f.getType() == c) {
                    Object old = f.get(null);
                    // Only the EventsChecker instance is stopped before it is dropped. Its stop
                    // method is looked up by name, so it must be public.
                    if (old != null && name.endsWith("EventsChecker")) c.getMethod("stop").invoke(old);
                    f.set(null, null);
                } else if (f.getType() == boolean.class) {
                    f.set(null, f.getName().equals("isPaused"));
                }
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host grants the location permission the app asks for. */
    protected void grantLocation() {
        // Both fine and coarse location are granted; launchLoggedIn calls this before launch, so
        // the activity has the permissions from its first start.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Launches the launcher activity as the host does. */
    protected ContainerActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() runs create, start, postCreate, resume and visible on the activity that the
        // package's launcher intent resolves to.
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The host's FCM hands a new token to the app's listener service, and runs the service that it starts. */
    protected void handOverFcmToken(String token) {
        // A fresh service instance is created for each token; the token goes straight into
        // onNewToken, without any message routing.
        Robolectric.buildService(AppFcmListenerService.class).create().get().onNewToken(token);
        // Expects onNewToken to have started RegistrationIntentService; if it did not,
        // runStartedService throws "not started".
        runStartedService(RegistrationIntentService.class);
    }

    /** Runs the next started IntentService of the given class, as the host would. */
    protected void runStartedService(Class<? extends android.app.IntentService> type) {
        Intent started;
        // getNextStartedService removes each intent it returns, so started services of other
        // classes met along the way are dropped and will not be found by a later call.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                // handleIntent runs onHandleIntent synchronously on this thread; idle() then
                // delivers anything the service posted to the main looper.
                Robolectric.buildIntentService(type, started).create().handleIntent();
                idle();
                return;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (replies arrive on other threads), or fails after 10 s. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Polls every 20 ms. The condition is checked once more after the deadline passes before
        // the failure is thrown, so a reply landing during the last sleep still counts.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is drained before every check, so callbacks posted by background threads
            // run before the condition reads their effects.
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the replacement backend has recorded a request of the given name, and returns its params. */
    protected java.util.Map<String, String> awaitRequest(String name) {
        // The request is looked up twice; both calls scan the same recorded list, and the second
        // returns the latest matching request.
        waitUntil("request " + name, () -> lastRequest(name) != null);
        return lastRequest(name);
    }

    protected java.util.Map<String, String> lastRequest(String name) {
        java.util.Map<String, String> found = null;
        // The loop keeps overwriting found, so the params of the last matching request win; it
        // returns null when no request has that name.
        for (BackendServer.Request r : server.requests()) if (r.name().equals(name)) found = r.params();
        return found;
    }

    protected int count(String name) {
        return (int) server.requests().stream().filter(r -> r.name().equals(name)).count();
    }

    /** Makes a RestClient call with a callback, as the app does, and waits for its reply. */
    protected <T> T reply(Consumer<RestClient.CallBack<T>> call) {
        // The callback runs on whatever thread RestClient delivers on, so the value is passed
        // through an AtomicReference to the polling test thread.
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new RestClient.CallBack<T>() {
            @Override
            public void response(T response) {
                got.set(response);
            }

            @Override
            public void error() {
                throw new AssertionError("request failed");
            }
        });
        // A null response counts as no reply, so that case also ends in the 10 s timeout.
        waitUntil("reply", () -> got.get() != null);
        return got.get();
    }

    /** The user of the phone logs in elsewhere with the app's own calls; returns that session's token. */
    protected String session(String phone) {
        // The FCM token sent is "fcm-" plus the phone, matching what loginThroughScreen hands
        // over, and the SMS code is read back from the server's record for the phone.
        RegisterResponse registered = reply(cb -> RestClient.getInstance().register("fcm-" + phone, phone, cb));
        // The explicit type argument fixes T for reply, since chaining getToken on the result
        // gives inference nothing else to go on.
        return this.<ConfirmSmsResponse>reply(cb -> RestClient.getInstance().confirmSms(server.smsCode(phone), phone, registered.getId(),
                registered.getRtoken(), cb)).getToken();
    }

    /** A seeded driver logs in and switches to the driver role; returns the driver's token. */
    protected String driverToken(String phone) {
        // The token from the ordinary login is what switchDriver authorises with; the returned
        // token replaces it as the driver's.
        String token = session(phone);
        return this.<SwitchToDriverResponse>reply(cb -> RestClient.getInstance().switchDriver(token, "fcm-" + phone, cb)).getToken();
    }

    /** The host's FCM delivers a data push to the app's listener service. */
    protected void push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Arguments are read as key, value pairs: push("pmid", "7") builds a Bundle with pmid=7.
        // An odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.buildService(AppFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        idle();
    }

    /** The texts of all visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE cuts off its whole subtree, so texts inside hidden or gone
        // containers are never listed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are skipped. The recursion below is depth-first in child order, which is
            // what gives the layout order.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    protected String screenText() {
        // Joined with " | " so failure messages and contains checks see one flat line of the whole
        // window.
        return String.join(" | ", visibleTexts(controller.get().getWindow().getDecorView()));
    }

    protected void click(int id) {
        View v = controller.get().findViewById(id);
        // The failure names the missing id by its resource entry name rather than its number.
        if (v == null) throw new AssertionError("no view " + controller.get().getResources().getResourceEntryName(id));
        v.performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) controller.get().findViewById(id)).setText(text);
        idle();
    }

    /** Taps the visible view that shows the text: a list row through its list, else the view or its clickable parent. */
    protected void clickText(String text) {
        // The first exact match in depth-first order wins, so if two visible views show the same
        // text, the earlier one is tapped.
        View v = findText(controller.get().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no visible text " + text + " in: " + screenText());
        // Walks from the text view up through its parents. At each level, a parent that is an
        // AdapterView is tested before the view's own clickability, so a list row is clicked as an
        // item even if it is itself clickable.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                // The position comes from the list itself, so rows recycled or scrolled by the
                // adapter still map to the right item.
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                idle();
                return;
            }
            if (c.isClickable()) {
                c.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap for " + text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the whole text exactly; a partial or differently cased text does
        // not match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Logs in through the registration screen as a user does: the host's FCM token, the phone, the SMS code, approve. */
    protected void loginThroughScreen(String phone) {
        handOverFcmToken("fcm-" + phone);
        // The number is typed with a leading "+", while the server's SMS record is looked up by
        // the bare phone.
        type(R.id.phoneEditText, "+" + phone);
        click(R.id.getPasswordButton);
        // Waits both for the server to have issued a code and for the app to disable the button,
        // so the code field is typed only after the app has handled the reply.
        waitUntil("sms to " + phone, () -> server.smsCode(phone) != null
                && !controller.get().findViewById(R.id.getPasswordButton).isEnabled());
        idle();
        // The edit text id is spelled passowrdEditText in the layout, and the code is the one the
        // server recorded.
        type(R.id.passowrdEditText, server.smsCode(phone));
        click(R.id.approveButton);
        // Waits for both the recorded ConfirmSms request and the stored session, so the test
        // proceeds only once the app has saved the login.
        waitUntil("login", () -> lastRequest("ConfirmSms") != null
                && AppPreferences.getInstance().getSession().isLogin());
    }

    /** Launches the app, logs in and picks the city from the list, ending on the order screen. */
    protected ContainerActivity launchLoggedIn(String phone, String city) {
        grantLocation();
        launch();
        loginThroughScreen(phone);
        // The city is matched as a substring of the whole screen text, then tapped by its exact
        // text.
        waitUntil("city list", () -> screenText().contains(city));
        clickText(city);
        // A city id of 0 means no city is chosen yet, so waiting for a non-zero id confirms the
        // tap took effect.
        waitUntil("order screen", () -> AppPreferences.getInstance().getCurrentCityId() != 0);
        return controller.get();
    }

    /** The host carries Play services and the Play Store, signed with a key that play-services-basement accepts. */
    protected void installPlayServices() throws Exception {
        // Reads the first element of the static array field zza of class zzm, then calls zzf on it
        // to get the signature bytes. Both names are used exactly as the library declares them.
        Field table = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        table.setAccessible(true);
        Object key = java.lang.reflect.Array.get(table.get(null), 0);
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        for (String name : new String[] { "com.google.android.gms", "com.android.vending" }) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            // Each package reports the version code the linked library was built against, so that
            // version comparisons against the library's constant pass.
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.signatures = new android.content.pm.Signature[] { new android.content.pm.Signature((byte[]) bytes.invoke(key)) };
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    /** osmdroid fetches map tiles from a fixed outside host: in tests they go through a proxy on a closed loopback port. */
    @Before
    public void keepMapTilesOnLoopback() {
        // The osmdroid Configuration instance is process-wide, so the proxy is set again before
        // every test. The proxy does not depend on startBackend, so the order of the two @Before
        // methods does not matter.
        org.osmdroid.config.Configuration.getInstance().setHttpProxy(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 9)));
    }
}
