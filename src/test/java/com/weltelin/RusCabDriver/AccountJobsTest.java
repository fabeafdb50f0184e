/*
 * Robolectric tests that run ContainerActivity against the local BackendServer and check both what
 * the app sends and what it shows. They cover profile editing and validation, sharing, the update
 * notice, push handling, token renewal and retries, the trip notification, notification cleanup
 * and the map's storage permission. Each test starts logged in, then waits on recorded requests
 * through awaitRequest, lastRequest and count, which come from AppTestBase together with click,
 * idle and waitUntil. The main looper is advanced by hand with idleFor, so the app's delayed
 * actions and its repeated-tap guard can be stepped past. The private helpers act out what a user
 * or the host does.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.weltelin.RusCabDriver.model.OneNotify;
import com.weltelin.RusCabDriver.service.TripStatusService;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

public class AccountJobsTest extends AppTestBase {
    /**
     * The logged-in customer in every test. Accounts made from outside the app use a different
     * number, so the backend holds two separate users.
     */
    private static final String PHONE = "79161234567";

    /** The host has been up for an hour (Robolectric's uptime starts at 0.1 s, so early taps look like repeats). */
    @Before
    public void setUptime() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @Test
    public void editsTheProfileAndSavesIt() throws Exception {
        launchLoggedIn(PHONE, "Москва");
        menu(R.id.profileClientButton);
        // The profile screen asks for regions when it opens, and picking one must wait for that
        // reply.
        awaitRequest("getRegions");
        pick(R.id.regionEditText, "Мос", "Москва и Московская область");
        // City suggestions depend on the chosen region, so the test waits until getCities has gone
        // out with region_id 1 before typing.
        waitUntil("cities of the region", () -> lastRequest("getCities").get("region_id").equals("1"));
        pick(R.id.cityEditText, "Под", "Подольск");
        type(R.id.nameEditText, "Анна");
        pickBirthday(false);
        click(R.id.saveButton);
        Map<String, String> sent = awaitRequest("updateProfile");
        // The picked city must be sent as its id, in the User[...] form fields the server reads.
        assertEquals("5400", sent.get("User[city_id]"));
        assertEquals("Анна", sent.get("User[name]"));
        waitUntil("saved", () -> "Профиль сохранён".equals(ShadowToast.getTextOfLatestToast()));
        // The saved name must reach the locally stored user as well as the request.
        assertEquals("Анна", AppPreferences.getInstance().getUser().getName());
        assertTrue(screenText(), screenText().contains("Заказ"));
    }

    @Test
    public void profileChecksTheBirthdayAndTheEmailAndShowsTheServersRefusal() throws Exception {
        // A second account claims the same address in lower case, so the later save with a capital
        // letter is expected to be refused by the server.
        String other = login("79165550000");
        post("updateProfile", "token", other, "User[email]", "anna@mail.ru");
        launchLoggedIn(PHONE, "Москва");
        menu(R.id.profileClientButton);
        // With no birthday picked, saving is stopped by a local toast and sends nothing.
        click(R.id.saveButton);
        assertEquals("Укажите дату рождения", ShadowToast.getTextOfLatestToast());
        pickBirthday(true);
        // An address with no dot after the @ fails the local check, so it is never sent.
        type(R.id.emailEditText, "anna@mail");
        later(R.id.saveButton);
        assertEquals("Неверный e-mail", ShadowToast.getTextOfLatestToast());
        type(R.id.emailEditText, "Anna@mail.ru");
        later(R.id.saveButton);
        waitUntil("refusal", () -> "Проверьте данные профиля".equals(ShadowToast.getTextOfLatestToast()));
        // The address goes out exactly as typed, capital letter included.
        assertEquals("Anna@mail.ru", lastRequest("updateProfile").get("User[email]"));
        assertEquals(2, count("updateProfile")); // the other customer's and this one
        // After the refusal the stored e-mail stays empty and the save button is still on screen.
        assertEquals("", AppPreferences.getInstance().getUser().getEmail());
        assertTrue(screenText(), screenText().contains("Сохранить"));
    }

    @Test
    public void sharesThroughTheInstalledAppAndReportsTheSharing() throws Exception {
        // Only certain packages count as share targets. The second one installed here is not
        // offered, as the next test shows.
        installShareTarget("com.vkontakte.android", "VK");
        installShareTarget("org.telegram.messenger", "Telegram");
        launchLoggedIn(PHONE, "Москва");
        menu(R.id.shareButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("VK", dialog.getListView().getAdapter().getItem(0).toString());
        // Tapping the first entry starts a chooser whose wrapped intent is aimed at that package.
        shadowOf(dialog).clickOnItem(0);
        Intent chooser = returnFromChooser();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.vkontakte.android", target.getPackage());
        assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).endsWith("Попробуйте такси RusCab"));
        // The report sent on return carries the current session token.
        assertEquals(AppPreferences.getInstance().getSession().getToken(), awaitRequest("sharing").get("token"));
    }

    @Test
    public void shareOffersNoAppsOrTheChooserAndReportsAFailedSharing() throws Exception {
        installShareTarget("org.telegram.messenger", "Telegram");
        launchLoggedIn(PHONE, "Москва");
        menu(R.id.shareButton);
        // With only an unsupported target installed, the app shows a message dialog instead of a
        // list.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Нет приложений"));
        installShareTarget("com.vkontakte.android", "VK");
        installShareTarget("com.facebook.katana", "Facebook");
        later(R.id.shareButton);
        // Matches the 400 ms in menu(). The backend stops only after that, so the request that
        // fails is the report sent on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        server.stop();
        Intent chooser = returnFromChooser();
        // Two supported apps give a chooser with exactly one extra initial intent.
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        waitUntil("failure shown", () -> "Ошибка сервера, попробуйте позже".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheUpdateNoticeAtMostOnceInSixMinutes() throws Exception {
        server.stop();
        // The stub's data is copied with the app| line's number raised by one, and a fresh server
        // on a free port serves the copy.
        Path data = Files.createTempFile("data", ".txt");
        Files.write(data, Files.readAllLines(Path.of(BackendServer.DATA)).stream()
                .map(line -> line.startsWith("app|") ? line.replace("app|32|", "app|33|") : line).toList());
        server = new BackendServer(0, data.toString());
        // The app reads the backend address from this property, so it must be set before launch.
        System.setProperty("ruscab.server", "http://127.0.0.1:" + server.getPort());
        launchLoggedIn(PHONE, "Москва");
        waitUntil("update notice", () -> controller.get().findViewById(R.id.updateNotify).isShown());
        click(R.id.doUpdate);
        // The update button opens a market link for the app's own package.
        assertEquals("market://details?id=com.weltelin.RusCabDriver", shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(!controller.get().findViewById(R.id.updateNotify).isShown());
        // A reopened order screen checks versions again but keeps the notice hidden inside the six
        // minutes.
        reopenOrderScreen();
        settle();
        assertTrue(!controller.get().findViewById(R.id.updateNotify).isShown());
        // Kept in seconds, so moving it back 6 × 60 + 1 = 361 puts the last showing just past the
        // six-minute window.
        long shown = AppPreferences.getInstance().getCheckVersionDate();
        AppPreferences.getInstance().setCheckVersionDate(shown - Duration.ofMinutes(6).toSeconds() - 1); // the host's wall clock moves on 6 min
        reopenOrderScreen();
        waitUntil("update notice again", () -> controller.get().findViewById(R.id.updateNotify).isShown());
        // The close button hides the notice and, unlike the update button, starts no activity.
        click(R.id.btnUpdNotifyClose);
        assertTrue(!controller.get().findViewById(R.id.updateNotify).isShown());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pushRefreshesTheTripAndEventsAndConfirmsItsId() {
        launchLoggedIn(PHONE, "Москва");
        int checks = count("CheckEvents");
        // A non-numeric pmid still causes an event check but gets no ConfirmPush.
        push("type", "1", "pmid", "x7");
        waitUntil("events checked", () -> count("CheckEvents") > checks);
        assertNull(lastRequest("ConfirmPush"));
        int statuses = count("GetTripStatus");
        // A numeric pmid is sent back unchanged in ConfirmPush, and the trip status and events are
        // queried again.
        push("type", "1", "pmid", "7");
        assertEquals("7", awaitRequest("ConfirmPush").get("pmid"));
        // Each push adds one event check, hence checks + 2.
        waitUntil("trip status and events", () -> count("GetTripStatus") > statuses && count("CheckEvents") >= checks + 2);
        // Exactly one confirmation, since the earlier non-numeric pmid produced none.
        assertEquals(1, count("ConfirmPush"));
    }

    @Test
    public void newTokenIsSentOnlyWhenLoggedIn() {
        launchLoggedIn(PHONE, "Москва");
        // Launching alone sends no token. Only a handed-over renewal does.
        assertNull(lastRequest("SaveNewGCMToken"));
        handOverFcmToken("fcm-renewed");
        Map<String, String> sent = awaitRequest("SaveNewGCMToken");
        assertEquals("fcm-renewed", sent.get("GCMToken"));
        assertEquals(AppPreferences.getInstance().getSession().getToken(), sent.get("token"));
        // The renewed id is also kept in local preferences.
        assertEquals("fcm-renewed", AppPreferences.getInstance().getGcmRegId());
    }

    @Test
    public void tokenIsResentAtMostSevenTimesWhileTheServerFails() throws Exception {
        launchLoggedIn(PHONE, "Москва");
        java.util.concurrent.atomic.AtomicInteger tries = new java.util.concurrent.atomic.AtomicInteger();
        // A local server answers every request with status 500 and counts the SaveNewGCMToken
        // calls.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // The method name sits at the end of the query string, after r=api/, so the suffix
            // identifies the call.
            if (exchange.getRequestURI().getQuery().endsWith("/SaveNewGCMToken")) tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty("ruscab.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        handOverFcmToken("fcm-renewed");
        // The first send plus seven resends make 8. settle then gives a ninth call the chance to
        // appear, and the assertion proves it did not.
        waitUntil("retries", () -> tries.get() >= 8);
        settle();
        failing.stop(0);
        assertEquals(8, tries.get());
    }

    @Test
    public void activeTripKeepsTheOrderNotificationThatOpensTheApp() throws Exception {
        launchLoggedIn(PHONE, "Москва");
        // With no trip there is no trip service at launch.
        assertTrue(startedServices(TripStatusService.class).isEmpty());
        // the customer's order placed on another device, which the app takes up on the next push
        post("CreateTrip3", "token", AppPreferences.getInstance().getSession().getToken(), "city", "5399", "onlycalc", "0", "reflect", "-1",
                "points", "[{\"lat\":55.7592,\"lon\":37.6107},{\"lat\":55.7508,\"lon\":37.5953}]", "params", "{}");
        push("pmid", "0");
        waitUntil("trip service", () -> !startedServices(TripStatusService.class).isEmpty());
        // Robolectric records the service start without running it, so the service is built from
        // the recorded intent and started by hand.
        ServiceController<TripStatusService> service = Robolectric.buildService(TripStatusService.class,
                startedServices(TripStatusService.class).get(0)).create().startCommand(0, 1);
        // Looked up by the id the service posts the notification under.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(NotificationManager.class)).getNotification(-270519780);
        assertEquals("Активный заказ", notification.extras.getString(Notification.EXTRA_TEXT));
        notification.contentIntent.send();
        assertEquals(ContainerActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Destroyed so the service does not outlive the test.
        service.destroy();
    }

    @Test
    public void deletesNotificationsOlderThanTenDaysAtStart() {
        // Rows 11 and 9 days old fall on either side of the ten-day cutoff.
        storedNotification("eleven days ago", 11);
        storedNotification("nine days ago", 9);
        grantLocation();
        launch();
        // The limit of 20 is more than the rows stored, so a single result means the older row was
        // deleted.
        List<OneNotify> kept = RuscabDatabase.getInstance().getNotifications(20);
        assertEquals(1, kept.size());
        assertEquals("nine days ago", kept.get(0).getText2());
    }

    @Test
    public void mapIsBuiltOnlyWithTheStoragePermission() {
        launchLoggedIn(PHONE, "Москва");
        clickText("Карта");
        // A denial shows a toast and leaves the map container with no children.
        answerStoragePermission(PackageManager.PERMISSION_DENIED);
        assertEquals("Для карты нужен доступ к памяти", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.mapview)).getChildCount());
        // Leaving the map tab and opening it again makes the app ask for the permission once more.
        clickText("Заказ");
        clickText("Карта");
        // Granted in Robolectric too, so the app's own permission check agrees with the result
        // handed back below.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerStoragePermission(PackageManager.PERMISSION_GRANTED);
        assertTrue(((ViewGroup) controller.get().findViewById(R.id.mapview)).getChildAt(0) instanceof MapView);
    }

    /** A notification the app stored the given number of days ago (its stamps follow the host's wall clock). */
    private void storedNotification(String text, int daysAgo) {
        // Stored as text in yyyy-MM-dd HH:mm:ss form, computed from the host's local clock.
        String dt = java.time.LocalDateTime.now().minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Written straight into the table with bound arguments, leaving id to the database.
        RuscabDatabase.getInstance().getWritableDatabase().execSQL("INSERT INTO notifycations (text1, text2, type, dt) VALUES (?, ?, 0, ?)",
                new Object[] {"Ваш заказ принят", text, dt});
    }

    private void answerStoragePermission(int result) {
        // Checks the app's last permission request, the request code and the storage permission,
        // then answers it as the system would and lets the main looper run.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(99, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        controller.get().onRequestPermissionsResult(99, asked.requestedPermissions, new int[] {result});
        idle();
    }

    private void menu(int item) {
        // Taps, then advances the main looper 400 ms so anything the tap posted with a delay of up
        // to that runs.
        click(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the view after the 2.5 s in which the app ignores a repeated tap. */
    private void later(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        click(id);
    }

    private void reopenOrderScreen() {
        // Opens the profile and goes back, which lands on the order screen again, and waits until
        // that return sends a new GetVersions. The 2.6 s idle first clears the repeated-tap guard.
        int checks = count("GetVersions");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        menu(R.id.profileClientButton);
        controller.get().onBackPressed();
        waitUntil("version check", () -> count("GetVersions") > checks);
    }

    /** Lets replies that change nothing the test can wait for arrive. */
    private void settle() throws InterruptedException {
        // 25 rounds of a 20 ms sleep give background replies about 500 ms to arrive.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Picks a birthday; when leaving, the user first takes the app to the background with the picker open and comes back. */
    private void pickBirthday(boolean leaving) {
        click(R.id.dateTextView);
        // Pauses, stops and saves the activity, then resumes it, as when the user switches away,
        // and the picker must still be found by its date tag.
        if (leaving) controller.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        DialogFragment picker = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("date");
        // Confirms with the date the picker opened on.
        picker.getDialog().findViewById(R.id.okButton).performClick();
        idle();
    }

    /** Types into an autocomplete field and taps the suggestion, as a user does (the host gives the window focus). */
    private void pick(int field, String typed, String item) throws Exception {
        AutoCompleteTextView view = controller.get().findViewById(field);
        controller.windowFocusChanged(true);
        view.requestFocus();
        view.setText(typed);
        // Waits for the server's suggestions to fill the adapter before opening the list.
        waitUntil("suggestions for " + typed, () -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        view.showDropDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The popup is private in AutoCompleteTextView, so it is taken by reflection to click a
        // row the way a user would.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        // Matches with equals against the adapter's items, so the items must be the shown strings.
        for (int i = 0; i < view.getAdapter().getCount(); i++)
            if (item.equals(view.getAdapter().getItem(i))) {
                ((ListPopupWindow) popup.get(view)).performItemClick(i);
                idle();
                return;
            }
        throw new AssertionError("no suggestion " + item);
    }

    /** The host has an app installed whose activity takes ACTION_SEND of text. */
    private void installShareTarget(String pkg, String label) throws Exception {
        // A label on the package's application info gives the app a name to list.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(activity);
        // Lets the activity answer ACTION_SEND of plain text in the default category, which is
        // what a query for share targets matches.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The user leaves the chooser the app started for result, and is back in the app. */
    private Intent returnFromChooser() {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The app starts the chooser for result with request code 1.
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // Handing back RESULT_OK is what leads to the sharing report the tests check.
        shadowOf(controller.get()).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        idle();
        return started.intent;
    }

    private List<Intent> startedServices(Class<?> type) {
        // Keeps only the recorded service starts whose component class matches, skipping intents
        // without a component.
        return shadowOf(app()).getAllStartedServices().stream()
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())).toList();
    }

    /** Another customer logs in from elsewhere; returns the session token. */
    private String login(String phone) throws Exception {
        // register returns an id and an rtoken, and ConfirmSms takes them together with the code
        // the stub server issued for that phone.
        Map<?, ?> code = post("register", "RegisterForm[phone]", phone, "RegisterForm[device]", "2", "RegisterForm[device_id]", "other");
        // Gson reads JSON numbers as Double, so id goes through Number.intValue before becoming
        // text; for example, 12.0 becomes 12.
        return (String) post("ConfirmSms", "phone", phone, "id", String.valueOf(((Number) code.get("id")).intValue()),
                "rtoken", (String) code.get("rtoken"), "sms_code", server.smsCode(phone)).get("token");
    }

    /** A request to the backend from outside the app. */
    private Map<?, ?> post(String name, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are joined with & and each key and value is UTF-8 URL-encoded. An odd number of
        // arguments throws when the missing value is read.
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        // The method name goes after api/ in the r query parameter, the same path the app's
        // requests use.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ruscab.server") + "/admin.php?r=api/" + name).openConnection();
        // Writing to the output stream turns the request into a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Parsed into a plain Map, so the caller must cast each value, and numbers arrive as
        // Double.
        return new Gson().fromJson(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
    }
}
