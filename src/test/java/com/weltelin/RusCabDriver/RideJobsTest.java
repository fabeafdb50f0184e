/*
 * Plays a taxi ride end to end from the customer's screen. ordered() logs in and submits a
 * two-point order, and the test then acts as the driver through RestClient's driver calls (offer,
 * drive) followed by push("type", "1"). Each step is checked through screen text, dialogs found in
 * the fragment tree, notifications and the RuscabDatabase log. Driver calls assert error 0 at
 * once, so a rejected request fails at its own line. A TripStatusService built by hand is kept in
 * service and destroyed after every test.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.Message;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.rest.response.CancelOrderResponse;
import com.weltelin.RusCabDriver.rest.response.TripTakenResponse;
import com.weltelin.RusCabDriver.service.TripStatusService;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;
import com.weltelin.RusCabDriver.view.activities.DriverAtPos;

import org.junit.After;
import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

/** Jobs 23 to 34: offers from drivers and the ride; the test plays the driver through RestClient's driver calls. */
public class RideJobsTest extends AppTestBase {
    /**
     * Holds the TripStatusService built by runStatusService or by the executor test; it stays null
     * in tests that never run it.
     */
    private ServiceController<TripStatusService> service;

    /**
     * Destroys a hand-built service so its polling and wake lock do not carry into the next test;
     * the null check covers tests that never build one.
     */
    @After
    public void leaveTheApp() {
        if (service != null) service.destroy();
    }

    /**
     * CUSTOMER is the phone that logs in; CAR1 and CAR2 are the car lines the screens must show
     * for drivers 79990000001 and 79990000002.
     */
    private static final String CUSTOMER = "79161234567", CAR1 = "Lada Granta белый А123ВС777", CAR2 = "Kia Rio серый В456ОР777";

    /**
     * An offer arriving while the activity is stopped must raise a notification whose tap intent,
     * delivered to a restarted activity, opens the offer dialog; the offer must also be logged
     * with car and price as its second line.
     */
    @Test
    public void anOfferBehindTheAppIsNotifiedStoredAndOpensTheOfferOnTap() {
        offeredBehindTheApp();
        // getSavedIntent gives the intent inside the notification's PendingIntent, which is what a
        // tap would deliver.
        Intent tap = shadowOf(messageNotification().contentIntent).getSavedIntent();
        controller.restart().newIntent(tap).resume();
        waitUntil("offer dialog", () -> dialogText("offerdialog").contains(CAR1));
        assertTrue(dialogText("offerdialog").contains(text(R.string.offer_price_from_driver, "250")));
        assertTrue(logged(text(R.string.newOffersreceived), CAR1 + " " + text(R.string.offer_price_from_driver, "250")));
    }

    /**
     * Without any tap, a pending offer message stored in the preferences must bring up the offer
     * dialog when the activity restarts.
     */
    @Test
    public void anOfferStillPendingWhenTheAppComesBackIsShown() {
        offeredBehindTheApp();
        AppPreferences.getInstance().setDriverSentOfferMessage(new Message());
        controller.restart().resume();
        waitUntil("offer dialog", () -> dialogText("offerdialog").contains(CAR1));
    }

    /**
     * The first offer (id 1) is declined and the second (id 2) accepted: declining must send only
     * one DeclineOffer and leave the search running, and accepting must take the trip at the
     * second driver's 240.
     */
    @Test
    public void aDeclinedOfferKeepsSearchingAndAnAcceptedOneTakesTheTrip() {
        ordered();
        offer(driverToken("79990000001"), 260);
        push("type", "1");
        waitUntil("first offer", () -> dialogText("offerdialog").contains(CAR1));
        tapInDialog("offerdialog", R.id.cancelButton);
        assertEquals("1", awaitRequest("DeclineOffer").get("offer_id"));
        offer(driverToken("79990000002"), 240);
        push("type", "1");
        waitUntil("second offer", () -> dialogText("offerdialog").contains(CAR2));
        // The second offer must not trigger a repeat of the first decline.
        assertEquals(1, count("DeclineOffer"));
        assertTrue(screenText().contains(text(R.string.searching_auto)));
        tapInDialog("offerdialog", R.id.okButton);
        assertEquals("2", awaitRequest("AcceptOffer").get("offer_id"));
        waitUntil("taken", () -> screenText().contains(text(R.string.yourOrderIsAccepted) + " | " + CAR2));
        assertTrue(screenText().contains("| 240 |"));
    }

    /**
     * Once the trip is taken, the hand-run status service must hold a wake lock and notify the
     * accepted status. On its own poll, with no push, it must pick up the driver's move to
     * car_coming, showing, notifying and logging it.
     */
    @Test
    public void theStatusServicePollsAndEachStatusIsShownNotifiedAndLogged() {
        String driver = taken();
        runStatusService();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(text(R.string.yourOrderIsAccepted) + " " + CAR1, messageNotificationText());
        drive(c -> RestClient.getInstance().goToTrip(driver, 1, c));
        // No push follows goToTrip, so the new status can only arrive through the service's timed
        // GetTripStatus poll.
        awaitStatusPoll();
        waitUntil("coming", () -> screenText().contains(text(R.string.car_coming) + " | " + CAR1));
        assertEquals(text(R.string.car_coming) + " " + CAR1, messageNotificationText());
        assertTrue(logged(text(R.string.car_coming), CAR1));
    }

    /**
     * Started while the activity is stopped, the service creates an executor in onCreate;
     * startCommand must shut that one down so only one executor polls.
     */
    @Test
    public void theStatusServiceStartedBehindTheAppPollsOnOneExecutor() {
        ordered();
        controller.pause().stop();
        service = Robolectric.buildService(TripStatusService.class, startedStatusService()).create();
        // Reads the private executor field before startCommand runs, so the assertion checks the
        // executor onCreate made.
        ScheduledExecutorService resumedOnCreate = ReflectionHelpers.getField(service.get(), "executor");
        service.startCommand(0, 1);
        assertTrue(resumedOnCreate.isShutdown());
    }

    /**
     * Raising the price sends a step of 10, taking the shown 200 to 210; once a driver has taken
     * the trip, lowering it must send no ChangePrice and leave 210 on screen.
     */
    @Test
    public void aPriceStepIsAskedOfTheServerOnlyUntilADriverTakesTheTrip() {
        ordered();
        click(R.id.priceHigherButton);
        assertEquals("10", awaitRequest("ChangePrice").get("step"));
        waitUntil("new price", () -> screenText().contains("| 210 |"));
        String driver = acceptAnOffer();
        click(R.id.priceLowerButton);
        // pingDriver completes a round trip to the backend before the ChangePrice count is read.
        drive(c -> RestClient.getInstance().pingDriver(driver, 55.76, 37.62, c));
        assertEquals(1, count("ChangePrice"));
        assertTrue(screenText().contains("| 210 |"));
    }

    /**
     * The driver's reported position must appear on the map tab as a marker with the snippet
     * Водитель, after the app asks for getCoordsDriver.
     */
    @Test
    public void theDriversPositionIsMarkedOnTheMap() {
        String driver = taken();
        drive(c -> RestClient.getInstance().pingDriver(driver, 55.76, 37.62, c));
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText("Карта");
        awaitRequest("getCoordsDriver");
        waitUntil("driver marker", () -> mapMarkers().contains("Водитель"));
    }

    /**
     * After the driver reaches the pickup, the push must start DriverAtPos. Built from that
     * intent, it must raise the alarm stream to its maximum and show the car. On the come button
     * it must send customerComeOut with the chosen minutes, toast, finish, and leave the main
     * screen on car_waiting.
     */
    @Test
    public void theDriverAtThePointRingsAndComingOutNotifiesTheDriver() {
        String driver = taken();
        drive(c -> RestClient.getInstance().goToTrip(driver, 1, c));
        drive(c -> RestClient.getInstance().orderCome(driver, 1, c));
        push("type", "1");
        waitUntil("alarm screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent alarm = shadowOf(app()).getNextStartedActivity();
        assertEquals(DriverAtPos.class.getName(), alarm.getComponent().getClassName());
        // Registers media for the default alarm ringtone's data source so ShadowMediaPlayer has
        // something to play when DriverAtPos starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo());
        DriverAtPos atPos = Robolectric.buildActivity(DriverAtPos.class, alarm).setup().get();
        AudioManager audio = app().getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(visibleTexts(atPos.getWindow().getDecorView()).contains(CAR1));
        ((Spinner) atPos.findViewById(R.id.minutesSpiner)).setSelection(2);
        idle();
        atPos.findViewById(R.id.comeButton).performClick();
        assertEquals("5", awaitRequest("customerComeOut").get("minutes"));
        waitUntil("toast", () -> text(R.string.driver_notified).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(atPos.isFinishing());
        waitUntil("waiting", () -> screenText().contains(text(R.string.car_waiting) + " | " + CAR1));
    }

    /**
     * A note from the driver must show in the trip chat, and a typed reply must go out as
     * SayToTripChatClient and then show as the customer's own note.
     */
    @Test
    public void theTripChatShowsTheDriversNoteAndSendsTheReply() {
        String driver = taken();
        drive(c -> RestClient.getInstance().clientChatNote(driver, "Подъезжаю", c));
        click(R.id.chatBtn);
        waitUntil("driver's note", () -> screenText().contains("Подъезжаю"));
        type(R.id.chatEditText, "Выхожу");
        // Advances the main looper's clock by three seconds before pressing send, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(R.id.sendButton);
        // Polls lastRequest rather than awaiting the first one, so it passes only when the latest
        // SayToTripChatClient carries the reply text.
        waitUntil("reply sent", () -> "Выхожу".equals(lastRequest("SayToTripChatClient").get("text")));
        waitUntil("own note", () -> screenText().contains("Выхожу"));
    }

    /**
     * After an order, confirming cancellation in the order_canceled dialog sends
     * cancelOrderCustomer for trip_id 0. It toasts and empties the form to price 0 with no address
     * and no cancel2 label.
     */
    @Test
    public void cancellingTheOrderResetsTheForm() {
        ordered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(R.id.buttonOrder);
        tapInDialog("order_canceled", R.id.okButton);
        assertEquals("0", awaitRequest("cancelOrderCustomer").get("trip_id"));
        waitUntil("toast", () -> text(R.string.orderIsCanceled).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("empty form", () -> screenText().contains("| 0 |") && !screenText().contains("Арбат"));
        assertFalse(screenText().contains(text(R.string.cancel2)));
    }

    /**
     * With no city features, the first push only stores status 0. Once a second session of the
     * same customer cancels the trip on the server, the next push must empty the form, remove the
     * ongoing notification, release the wake lock and log nothing.
     */
    @Test
    public void aTripGoneFromTheServerResetsTheFormAndStopsTheStatusService() {
        ordered();
        runStatusService();
        assertTrue(ongoing());
        AppPreferences.getInstance().setFeatures(null); // the city's features never arrived
        controller.get().setFeatures(null);
        push("type", "1");
        waitUntil("searching stored as the status", () -> AppPreferences.getInstance().getTripStatus() == 0);
        String otherPhone = session(CUSTOMER);
        assertEquals(0, this.<CancelOrderResponse>reply(c -> RestClient.getInstance().cancelOrderCustomer(otherPhone, 0, c)).getError());
        push("type", "1");
        waitUntil("empty form", () -> screenText().contains("| 0 |") && !screenText().contains("Арбат"));
        assertFalse(ongoing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(RuscabDatabase.getInstance().getNotifications(20)); // no status here had both lines to log
    }

    /**
     * Clearing the default shared preferences drops the stored session and trip. Logging in and
     * choosing Москва must then ask RestoreActiveTrip2 with reflect 1 and rebuild the order with
     * its addresses, price 200 and the cancel2 label.
     */
    @Test
    public void aTripThePhoneLostIsRestoredFromTheServer() {
        ordered();
        controller.close();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
        launch();
        loginThroughScreen(CUSTOMER);
        waitUntil("city list", () -> screenText().contains("Москва"));
        clickText("Москва");
        assertEquals("1", awaitRequest("RestoreActiveTrip2").get("reflect"));
        waitUntil("restored trip", () -> screenText().contains("Тверская улица, 1 | Арбат, 10 | ")
                && screenText().contains("| 200 |") && screenText().contains(text(R.string.cancel2)));
    }

    /**
     * Walks the driver through goToTrip, orderCome, tripBegin and tripEnd. Aboard, the order
     * button is hidden and cancelling from the map tab only shows cannot_cancel. At the end a
     * 5-star rating is sent for trip 1, and the rating dialog must not come back after pause and
     * resume.
     */
    @Test
    public void aFinishedTripAsksForARatingAndCannotBeCancelledAboard() {
        String driver = taken();
        drive(c -> RestClient.getInstance().goToTrip(driver, 1, c));
        drive(c -> RestClient.getInstance().orderCome(driver, 1, c));
        drive(c -> RestClient.getInstance().tripBegin(driver, 1, c));
        push("type", "1");
        waitUntil("aboard", () -> screenText().contains(text(R.string.trip_during)));
        assertFalse(controller.get().findViewById(R.id.buttonOrder).isShown());
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickText("Карта");
        click(R.id.cancelOrderButton);
        assertTrue(dialogText(null).contains(text(R.string.cannot_cancel)));
        clickText(text(R.string.order));
        drive(c -> RestClient.getInstance().tripEnd(driver, 1, c));
        push("type", "1");
        waitUntil("rating dialog", () -> dialog("rating") != null);
        ((RatingBar) dialog("rating").getDialog().findViewById(R.id.driverRatingBar)).setRating(5);
        tapInDialog("rating", R.id.okButton);
        assertEquals("1", awaitRequest("ratingTrip").get("trip_id"));
        assertEquals("5", lastRequest("ratingTrip").get("rating"));
        waitUntil("toast", () -> text(R.string.tripRatingResult).equals(ShadowToast.getTextOfLatestToast()));
        // The pattern gives a two-digit day, a space and the abbreviated month, six characters
        // where the month takes three letters, so only that prefix of dateAndTime is compared.
        String today = new java.text.SimpleDateFormat("dd MMM").format(new java.util.Date());
        assertEquals(today, ((android.widget.TextView) controller.get().findViewById(R.id.dateAndTime)).getText().toString().substring(0, 6));
        controller.pause().resume();
        assertNull(dialog("rating"));
    }

    /**
     * A driver dropping the taken trip must be toasted once and the search must resume; after a
     * toast reset, pause and resume must raise no new toast.
     */
    @Test
    public void aDriverWhoDropsTheTripIsAnnouncedAndTheSearchGoesOn() {
        String driver = taken();
        drive(c -> RestClient.getInstance().cancelOrderDriver(driver, 1, c));
        push("type", "1");
        waitUntil("toast", () -> text(R.string.driver_cancelled_order).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("searching", () -> screenText().contains(text(R.string.searching_auto)));
        ShadowToast.reset();
        controller.pause().resume();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- the customer's side

    /** Logs in, puts two points on the order form as the address screen does, and taps Order. */
    private void ordered() {
        ContainerActivity activity = launchLoggedIn(CUSTOMER, "Москва");
        activity.addAddressPoint(null, point("Тверская улица, 1", 55.7573, 37.6129));
        activity.addAddressPoint(null, point("Арбат, 10", 55.7508, 37.5953));
        waitUntil("price", () -> controller.get().findViewById(R.id.buttonOrder).isShown());
        click(R.id.buttonOrder);
        waitUntil("searching", () -> screenText().contains(text(R.string.searching_auto)));
    }

    /** Orders, leaves the app, and lets the first seeded driver offer 250, which the app notifies. */
    private void offeredBehindTheApp() {
        ordered();
        // Pausing and stopping puts the activity in the background, so the offer is checked as a
        // notification.
        controller.pause().stop();
        offer(driverToken("79990000001"), 250);
        push("type", "1");
        waitUntil("notification", () -> messageNotificationText().equals(text(R.string.newOffersreceived)));
    }

    /** Orders, lets the first seeded driver offer, accepts the offer and returns the driver's token. */
    private String taken() {
        ordered();
        return acceptAnOffer();
    }

    /**
     * Offers from the first driver with price 0, accepts with the offer dialog's OK and waits for
     * the accepted status with CAR1, returning the driver's token for later driver calls.
     */
    private String acceptAnOffer() {
        String driver = driverToken("79990000001");
        offer(driver, 0);
        push("type", "1");
        waitUntil("offer dialog", () -> dialog("offerdialog") != null);
        tapInDialog("offerdialog", R.id.okButton);
        waitUntil("taken", () -> screenText().contains(text(R.string.yourOrderIsAccepted) + " | " + CAR1));
        return driver;
    }

    /**
     * Builds an order point with the given title and coordinates and point set to 1.
     */
    private static AddrPoint point(String title, double lat, double lon) {
        AddrPoint point = new AddrPoint();
        point.setTitle(title);
        point.setPoint(1);
        point.setLat(lat);
        point.setLon(lon);
        return point;
    }

    /** The host runs the TripStatusService that the app started. */
    private void runStatusService() {
        // Builds the service from the app's own start intent, then runs onCreate and
        // onStartCommand with flags 0 and start id 1, as the host would.
        service = Robolectric.buildService(TripStatusService.class, startedStatusService()).create().startCommand(0, 1);
    }

    /** The intent with which the app started the TripStatusService. */
    private Intent startedStatusService() {
        Intent started;
        // Each call pops the next started-service intent, so intents for other services ahead of
        // it are consumed.
        while (!(started = shadowOf(app()).getNextStartedService()).getComponent().getClassName().equals(TripStatusService.class.getName())) { }
        return started;
    }

    /**
     * Formats a string resource with arguments, e.g. text(R.string.offer_price_from_driver, "250")
     * for the price line of an offer.
     */
    private String text(int id, Object... args) {
        return app().getString(id, args);
    }

    /** The shown dialog with the tag (any tag if null), wherever a screen opened it. */
    private DialogFragment dialog(String tag) {
        List<Fragment> fragments = new ArrayList<>(controller.get().getSupportFragmentManager().getFragments());
        for (int k = 0; k < fragments.size(); k++) {
            Fragment f = fragments.get(k);
            if (f instanceof DialogFragment && (tag == null || tag.equals(f.getTag()))) return (DialogFragment) f;
            if (f.isAdded()) fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * Joins the dialog's visible texts with " | "; an absent dialog gives the empty string, so
     * contains checks fail and waitUntil keeps polling.
     */
    private String dialogText(String tag) {
        DialogFragment dialog = dialog(tag);
        return dialog == null ? "" : String.join(" | ", visibleTexts(dialog.getDialog().getWindow().getDecorView()));
    }

    /**
     * Waits for the dialog, clicks the view with the id inside its window, then idles so the
     * click's posted work runs.
     */
    private void tapInDialog(String tag, int id) {
        waitUntil("dialog " + tag, () -> dialog(tag) != null);
        dialog(tag).getDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the first notification whose text is not Активный заказ, which is what ongoing()
     * looks for. A notification without text counts as a message, and null means none.
     */
    private Notification messageNotification() {
        List<Notification> all = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification n : all) if (!n.extras.getString(Notification.EXTRA_TEXT, "").equals("Активный заказ")) return n;
        return null;
    }

    private String messageNotificationText() {
        Notification n = messageNotification();
        return n == null ? "" : n.extras.getString(Notification.EXTRA_TEXT, "");
    }

    private boolean ongoing() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> "Активный заказ".equals(n.extras.getString(Notification.EXTRA_TEXT)));
    }

    /**
     * True when one of the entries getNotifications(20) returns has exactly these first and second
     * lines.
     */
    private boolean logged(String text1, String text2) {
        return RuscabDatabase.getInstance().getNotifications(20).stream().anyMatch(n -> n.getText1().equals(text1) && n.getText2().equals(text2));
    }

    /** Waits as long as the status service takes to poll on its own (20 s). */
    private void awaitStatusPoll() {
        long polls = count("GetTripStatus");
        // Up to three waits of waitUntil's length; the count taken beforehand means only a new
        // GetTripStatus satisfies it, and the third failure is rethrown.
        for (int tries = 3; ; tries--)
            try {
                waitUntil("a poll of the status service", () -> count("GetTripStatus") > polls);
                return;
            } catch (AssertionError e) {
                if (tries == 1) throw e;
            }
    }

    /**
     * Breadth-first walk of the activity's view tree, collecting the snippet of every item in
     * every ItemizedIconOverlay of each MapView.
     */
    private List<String> mapMarkers() {
        List<String> out = new ArrayList<>();
        List<View> views = new ArrayList<>(List.of(controller.get().getWindow().getDecorView()));
        for (int k = 0; k < views.size(); k++) {
            View v = views.get(k);
            if (v instanceof MapView)
                for (Overlay o : ((MapView) v).getOverlays())
                    if (o instanceof ItemizedIconOverlay)
                        for (int i = 0; i < ((ItemizedIconOverlay<?>) o).size(); i++) out.add(((ItemizedIconOverlay<?>) o).getItem(i).getSnippet());
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    // ---- the driver's side, through RestClient's own driver calls

    private void offer(String driver, int price) {
        assertEquals(0, this.<TripTakenResponse>reply(c -> RestClient.getInstance().tripTaken(driver, 1, price, c)).getError());
    }

    private void drive(Consumer<RestClient.CallBack<BaseResponse>> request) {
        assertEquals(0, reply(request).getError());
    }
}
