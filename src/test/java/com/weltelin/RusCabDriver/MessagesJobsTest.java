/*
 * Tests of the customer's messaging flows: the support chat opened from the drawer, driver
 * messages while the app is in the foreground, the notifications list, and system notifications
 * tapped while the app is in the background. Each test logs the customer in through the screens.
 * Where a trip is needed, the test logs in a driver through RestClient calls of its own. Every
 * change on the backend is followed by a data push, and the test then waits for the screen or the
 * stored trip state. Private helpers find the fragment in flContent and any open DialogFragment,
 * and read the visible rows of the chat and notification lists.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.dialogs.NewEventDialog;
import com.weltelin.RusCabDriver.dialogs.OfferFromDriverDialog;
import com.weltelin.RusCabDriver.location.OrderTabsFragment;
import com.weltelin.RusCabDriver.location.SupportChatFragment;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.AddrPointResponse;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.rest.response.TripTakenResponse;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MessagesJobsTest extends AppTestBase {
    /**
     * The customer logs in through the screens; the driver only through direct RestClient calls
     * inside driverToken.
     */
    private static final String CUSTOMER = "79161234567", DRIVER = "79990000001";

    @Test
    public void job35SupportChatFromTheDrawerShowsSentMessagesAndReplies() {
        launchLoggedIn(CUSTOMER, "Москва");
        openFromDrawer(R.id.supportChat);
        assertTrue(current() instanceof SupportChatFragment);
        // Waits for the chat's first load to reach the backend before typing, so the send is not
        // mixed up with that request.
        awaitRequest("getSupport");
        type(R.id.chatEditText, "Где мой водитель?");
        click(R.id.sendButton);
        assertEquals("Где мой водитель?", awaitRequest("toSupport").get("message"));
        waitUntil("sent message", () -> chatRows().contains("Где мой водитель?"));
        server.answerSupport(CUSTOMER, "Уже едет к вам");
        // The push carries only pmid=7; the support answer itself was recorded on the server by
        // the line above.
        push("pmid", "7");
        waitUntil("reply", () -> chatRows().contains("Уже едет к вам"));
        // The answer must appear in the open chat without a NewEventDialog on top.
        assertNull("no popup over the support chat", dialog(NewEventDialog.class));
    }

    @Test
    public void job36NewDriverMessageInTheForegroundAsksToOpenTheChat() {
        launchLoggedIn(CUSTOMER, "Москва");
        String driver = tripTakenBy(DRIVER);
        // Offer id 1 is the order just taken; the note is sent with the driver's token, not the
        // customer's.
        this.<BaseResponse>reply(cb -> RestClient.getInstance().noteToDriver(driver, 1, "Я у подъезда", cb));
        push("pmid", "7");
        waitUntil("popup", () -> dialog(NewEventDialog.class) != null);
        assertTrue(dialogText(NewEventDialog.class).contains(app().getString(R.string.new_message_driver)));
        // okButton is clicked on the dialog's own view tree, and idle() then lets the fragment
        // transaction to ChatFragment commit.
        dialog(NewEventDialog.class).getDialog().findViewById(R.id.okButton).performClick();
        idle();
        assertTrue(current() instanceof ChatFragment);
        waitUntil("driver message", () -> chatRows().contains("Я у подъезда"));
    }

    @Test
    public void job37MessagesScreenShowsNotificationsAndTheTripChat() {
        launchLoggedIn(CUSTOMER, "Москва");
        String driver = tripTakenBy(DRIVER);
        this.<BaseResponse>reply(cb -> RestClient.getInstance().noteToDriver(driver, 1, "Я у подъезда", cb));
        openFromDrawer(R.id.privateMessagesClientButton);
        // Each notification row shows the status text, a newline, then the car's description.
        assertTrue(notificationRows().contains(app().getString(R.string.yourOrderIsAccepted) + "\nLada Granta белый А123ВС777"));
        // Switches from the notifications tab to the chats tab by its visible title.
        clickText(app().getString(R.string.chats));
        waitUntil("driver message", () -> chatRows().contains("Я у подъезда"));
    }

    @Test
    public void job38NotificationsListShowsTheNewestFirstAndClosingARowDeletesIt() throws InterruptedException {
        launchLoggedIn(CUSTOMER, "Москва");
        String driver = tripTakenBy(DRIVER);
        Thread.sleep(1100); // the stored notifications are stamped to the second
        this.<BaseResponse>reply(cb -> RestClient.getInstance().goToTrip(driver, 1, cb));
        push("pmid", "7");
        // The test waits for stored trip status 2 after goToTrip, before opening the list.
        waitUntil("car coming", () -> AppPreferences.getInstance().getTripStatus() == 2);
        openFromDrawer(R.id.privateMessagesClientButton);
        String coming = app().getString(R.string.car_coming) + "\nLada Granta белый А123ВС777";
        assertEquals(coming, notificationRows().get(0));
        // Three stored rows are expected here, with the car-coming one on top because it is the
        // newest.
        assertEquals(3, notificationRows().size());
        ((ListView) controller.get().findViewById(R.id.notificationsListView)).getChildAt(0).findViewById(R.id.closeButton).performClick();
        // idleFor advances the main looper clock, so tasks posted with a delay of up to 1 s run
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, notificationRows().size());
        // Going back and reopening the screen shows that the deletion is kept, not merely hidden
        // in the adapter.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        openFromDrawer(R.id.privateMessagesClientButton);
        assertEquals(2, notificationRows().size());
        assertFalse(notificationRows().contains(coming));
        // Switching to chats and back to notifications leaves the notifications tab open for the
        // broadcast below.
        clickText(app().getString(R.string.chats));
        clickText(app().getString(R.string.notifications));
        this.<BaseResponse>reply(cb -> RestClient.getInstance().orderCome(driver, 1, cb));
        this.<BaseResponse>reply(cb -> RestClient.getInstance().tripBegin(driver, 1, cb));
        push("pmid", "7");
        waitUntil("aboard", () -> AppPreferences.getInstance().getTripStatus() == 4);
        // A broadcast with the action "com.weltelin.RusCabDriver.model.Message" and an empty JSON
        // object as the message extra is sent while the list is open. The top row is then expected
        // to be the trip_during entry.
        app().sendBroadcast(new Intent("com.weltelin.RusCabDriver.model.Message").putExtra("message", "{}"));
        idle();
        assertEquals(app().getString(R.string.trip_during) + "\nLada Granta белый А123ВС777", notificationRows().get(0));
    }

    @Test
    public void job48NotificationsInTheBackgroundOpenTheOfferTheTripChatAndTheSupportChat() {
        launchLoggedIn(CUSTOMER, "Москва");
        String driver = driverToken(DRIVER);
        order();
        // The activity is paused and stopped but not destroyed, so the pushes below arrive while
        // the app is in the background.
        toBackground();
        this.<TripTakenResponse>reply(cb -> RestClient.getInstance().tripTaken(driver, 1, 0, cb));
        push("pmid", "7");
        tapNotification(app().getString(R.string.newOffersreceived));
        assertTrue(dialogText(OfferFromDriverDialog.class).contains("Lada Granta белый А123ВС777"));
        // Opening the app from the notification must leave no notification posted.
        assertEquals(0, shadowOf(notifications()).size());
        dialog(OfferFromDriverDialog.class).getDialog().findViewById(R.id.okButton).performClick();
        waitUntil("taken", () -> AppPreferences.getInstance().isTripGeted());

        toBackground();
        this.<BaseResponse>reply(cb -> RestClient.getInstance().noteToDriver(driver, 1, "Я у подъезда", cb));
        push("pmid", "7");
        // This notification text is matched as a literal rather than as a resource string.
        tapNotification("Сообщение от водителя");
        assertTrue(current() instanceof ChatFragment);
        waitUntil("driver message", () -> chatRows().contains("Я у подъезда"));

        toBackground();
        server.answerSupport(CUSTOMER, "Уже едет к вам");
        push("pmid", "7");
        tapNotification(app().getString(R.string.new_message_from_support));
        assertTrue(current() instanceof SupportChatFragment);
        waitUntil("reply", () -> chatRows().contains("Уже едет к вам"));
    }

    @Test
    public void cancelledSupportPopupAndEmptyMessageOpenAndSendNothing() throws InterruptedException {
        launchLoggedIn(CUSTOMER, "Москва");
        server.answerSupport(CUSTOMER, "Уже едет к вам");
        push("pmid", "7");
        waitUntil("popup", () -> dialog(NewEventDialog.class) != null);
        assertTrue(dialogText(NewEventDialog.class).contains(app().getString(R.string.new_message_from_support)));
        // Cancel must close the popup without leaving the order tabs.
        dialog(NewEventDialog.class).getDialog().findViewById(R.id.cancelButton).performClick();
        idle();
        assertNull(dialog(NewEventDialog.class));
        assertTrue(current() instanceof OrderTabsFragment);

        openFromDrawer(R.id.supportChat);
        waitUntil("reply", () -> chatRows().contains("Уже едет к вам"));
        // The edit text is still empty, so this send must produce no toSupport request; the sleep
        // and idle give a wrongly issued request time to be recorded.
        click(R.id.sendButton);
        Thread.sleep(500);
        idle();
        assertNull(lastRequest("toSupport"));
    }

    private void openFromDrawer(int item) {
        click(R.id.sidebarButton);
        click(item);
        // Advances the main looper clock 320 ms so the drawer's delayed work runs before the test
        // reads the new fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
    }

    private Fragment current() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private String dialogText(Class<? extends DialogFragment> type) {
        // Throws a NullPointerException if no such dialog is open, so callers wait for it first.
        return String.join(" | ", visibleTexts(dialog(type).getDialog().getWindow().getDecorView()));
    }

    private List<String> chatRows() {
        return visibleTexts(controller.get().findViewById(R.id.singleChatListView));
    }

    private List<String> notificationRows() {
        return visibleTexts(controller.get().findViewById(R.id.notificationsListView));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void toBackground() {
        // Only pause and stop: the same controller is later destroyed by tapNotification.
        controller.pause().stop();
        idle();
    }

    /** The user taps the app's notification: its intent starts ContainerActivity in a cleared task. */
    private void tapNotification(String text) {
        AtomicReference<Notification> shown = new AtomicReference<>();
        // Each poll scans every posted notification for an exact EXTRA_TEXT match; the last match
        // found is kept.
        waitUntil("notification " + text, () -> {
            for (Notification n : shadowOf(notifications()).getAllNotifications())
                if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) shown.set(n);
            return shown.get() != null;
        });
        // The old activity is destroyed first, then a new one is built from the intent saved in
        // the notification's PendingIntent.
        controller.destroy();
        controller = Robolectric.buildActivity(ContainerActivity.class, shadowOf(shown.get().contentIntent).getSavedIntent()).setup();
        idle();
    }

    /** The customer adds two addresses found by search and taps Order. */
    private void order() {
        ContainerActivity activity = controller.get();
        String token = AppPreferences.getInstance().getSession().getToken();
        for (String q : new String[] {"Тверская улица 7", "Арбат 10"})
            activity.addAddressPoint("Москва", this.<AddrPointResponse>reply(cb -> RestClient.getInstance().getAddrPoint(token, 5399, q, 0, cb)).getData().get(0));
        // The test waits for the app to report the trip ready, that is, priced, before tapping
        // Order.
        waitUntil("price", activity::isTripReady);
        click(R.id.buttonOrder);
        waitUntil("searching", () -> AppPreferences.getInstance().isTripStartedForClient());
    }

    /** The customer orders, the driver offers, and the customer accepts the offer; returns the driver's token. */
    private String tripTakenBy(String phone) {
        String driver = driverToken(phone);
        order();
        // The driver sends an offer with the ids 1 and 0; the push then makes it reach the app,
        // where it appears as OfferFromDriverDialog.
        this.<TripTakenResponse>reply(cb -> RestClient.getInstance().tripTaken(driver, 1, 0, cb));
        push("pmid", "7");
        waitUntil("offer", () -> dialog(OfferFromDriverDialog.class) != null);
        dialog(OfferFromDriverDialog.class).getDialog().findViewById(R.id.okButton).performClick();
        // isTripGeted, spelled as the preferences declare it, turns true once the accepted offer
        // is stored.
        waitUntil("taken", () -> AppPreferences.getInstance().isTripGeted());
        return driver;
    }
}
