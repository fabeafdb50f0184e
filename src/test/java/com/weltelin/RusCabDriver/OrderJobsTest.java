/*
 * Robolectric tests drive a logged-in rider's order screen through its route rows, address search,
 * map picker, price quote, trip options, nearby cars, bonuses and the order itself, against the
 * base class's backend, whose requests are read back with awaitRequest, lastRequest and count.
 * Each test seeds favourites, driver pings or a second session of the same phone before logging
 * in, then acts as a user would. tapPoint opens the address screen for a row, suggestions and pick
 * read and tap its autocomplete dropdown, and fix and drag feed the location provider and the map.
 * Replies arrive off the main thread, so results are awaited with waitUntil rather than asserted
 * at once.
 */
package com.weltelin.RusCabDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.rest.response.CreateTrip3Response;
import com.weltelin.RusCabDriver.rest.response.SharingResponse;
import com.weltelin.RusCabDriver.service.TripStatusService;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The shadow is registered for the whole class, so every address search filters on a worker thread
 * and its results reach the dropdown later; this is why the search steps wait for suggestions
 * instead of reading them straight after typing.
 */
@Config(shadows = OrderJobsTest.RealFilter.class)
public class OrderJobsTest extends AppTestBase {
    /**
     * The rider's phone. session(PHONE) elsewhere opens a second session for the same rider, to
     * act on the account from outside the app.
     */
    private static final String PHONE = "79161234567";

    /** Lets Filter run on its own worker thread, as on a device: Robolectric's stock shadow filters on the caller's thread. */
    @Implements(Filter.class)
    public static class RealFilter {
    }

    @Test
    public void anAddressIsFoundFromFavouritesOrByStreetAndHouse() {
        // Two favourites in different cities; only the one saved with city 5399 is expected in the
        // list below, so the 6100 one checks that favourites are filtered.
        favourite(5399, "Арбат, 10", 55.7508, 37.5953);
        favourite(6100, "улица Баумана, 1", 55.79, 49.115);
        loggedIn();
        tapPoint(0);
        waitUntil("favourites", () -> suggestions().equals(List.of("Арбат, 10")));
        // Three letters start a street search; the request's q parameter must carry exactly the
        // typed text.
        type(R.id.addressEdit, "Тве");
        assertEquals("Тве", awaitRequest("PointSearch").get("q"));
        assertEquals("the shown row stays until the search is published", 1, addressEdit().getAdapter().getCount());
        waitUntil("streets", () -> suggestions().equals(List.of("Тверская улица")));
        pick("Тверская улица");
        waitUntil("houses", () -> suggestions().equals(List.of("Тверская улица, 1", "Тверская улица, 7", "Тверская улица, 13")));
        // Picking a street turns the next search into a house search keyed by the street's id,
        // here "1".
        assertEquals("1", lastRequest("PointSearch").get("street_id"));
        pick("Тверская улица, 7");
        // A searched house shows as street and number without a comma, and an empty row follows
        // for the next point.
        assertEquals(List.of("Тверская улица 7", ""), pointRows());
    }

    @Test
    public void anAddressIsLookedUpWhereTheMapStopsAndAddedWithOk() {
        loggedIn();
        fix(55.7593, 37.6108);
        clickText(app().getString(R.string.map));
        // Opening the map asks for storage with request code 99; grantStorage answers with that
        // same code, so both must change together.
        assertEquals(99, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        grantStorage();
        waitUntil("address under the arrow", () -> screenText().contains("Тверская улица, 7"));
        drag(0, -150);
        waitUntil("address after the drag", () -> screenText().contains("Тверская улица, 1"));
        assertTrue(Double.parseDouble(lastRequest("PointsAtPos").get("lat")) < 55.758);
        click(R.id.okTextBtn);
        assertEquals(List.of("Тверская улица, 1", ""), pointRows());
    }

    @Test
    public void aSpotWithNoAddressIsAddedOnlyWithATitleOfFiveCharactersOrMore() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn();
        fix(55.80, 37.70);
        clickText(app().getString(R.string.map));
        // The address field only appears when the position lookup found nothing, so the wait needs
        // both a PointsAtPos request and the field being shown.
        waitUntil("no address there", () -> count("PointsAtPos") > 0 && controller.get().findViewById(R.id.addrEdit).isShown());
        // "Дача" has four characters, one short of the minimum, so Ok must leave the field on
        // screen and add nothing.
        type(R.id.addrEdit, "Дача");
        click(R.id.okTextBtn);
        assertTrue(controller.get().findViewById(R.id.addrEdit).isShown());
        // Eleven characters pass the minimum and the title becomes the row's text.
        type(R.id.addrEdit, "Дача у реки");
        click(R.id.okTextBtn);
        assertEquals(List.of("Дача у реки", ""), pointRows());
    }

    @Test
    public void twoPointsAreQuotedAndTheOrderButtonAppears() {
        routeFavourites();
        loggedIn();
        // With no points there is no price, so the order button stays hidden.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.buttonOrder).getVisibility());
        addFavourite(0, "Тверская улица, 7");
        // One point alone never asks for a quote.
        assertEquals(null, lastRequest("CreateTrip3"));
        addFavourite(1, "Ленинский проспект, 70");
        Map<String, String> quote = awaitRequest("CreateTrip3");
        // onlycalc 1 marks a price-only request, as opposed to the real order sent with 0; reflect
        // counts the quotes, starting at 1.
        assertEquals("1", quote.get("onlycalc"));
        assertEquals("1", quote.get("reflect"));
        waitUntil("price", () -> text(R.id.tripPriceTextView).equals("330"));
        assertEquals("10.1 км", text(R.id.tripLengthTextView));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.buttonOrder).getVisibility());
    }

    @Test
    public void aLateQuoteForAnEarlierRouteIsNotShown() throws Exception {
        // The locks below fix the order of events: the three-point quote is sent, a point is
        // removed, and only then is the three-point reply handled, while the two-point quote still
        // waits on the lock.
        quoted();
        // The backend answers under its own lock: while the test holds it, a quote waits there.
        synchronized (server) {
            addFavourite(2, "Арбат, 10");
        }
        // The three-point quote is answered; the main looper, left alone, has not handled the reply yet.
        while (count("CreateTrip3") < 2) Thread.sleep(10);
        synchronized (server) {
            pointsList().getChildAt(2).findViewById(R.id.removePoint).performClick();
            // Snapshot of the broadcast count, so the wait below ends once the three-point reply
            // has been handled.
            long updates = tripUpdates();
            waitUntil("the three-point quote", () -> tripUpdates() > updates);
            // The stale three-point reply has been handled, yet the price still reads the
            // two-point 330.
            assertEquals("330", text(R.id.tripPriceTextView));
        }
        waitUntil("the two-point quote", () -> count("CreateTrip3") == 3);
        // The third quote carries reflect 3, one more for each quote sent.
        assertEquals("3", lastRequest("CreateTrip3").get("reflect"));
    }

    @Test
    public void removingAPointQuotesAgainOrZeroesThePrice() {
        routeFavourites();
        loggedIn();
        addFavourite(0, "Тверская улица, 7");
        addFavourite(1, "Ленинский проспект, 70");
        addFavourite(2, "Арбат, 10");
        // The three-point price differs from 330; waiting on both conditions avoids reading the
        // earlier two-point value.
        waitUntil("three-point price", () -> count("CreateTrip3") == 2 && !text(R.id.tripPriceTextView).equals("330"));
        removePoint(2);
        waitUntil("two-point price", () -> count("CreateTrip3") == 3 && text(R.id.tripPriceTextView).equals("330"));
        assertEquals("3", lastRequest("CreateTrip3").get("reflect"));
        // Down to one point, no new quote is sent: the price drops to 0, the length clears and the
        // count of quotes stays at 3.
        removePoint(1);
        assertEquals("0", text(R.id.tripPriceTextView));
        assertEquals("", text(R.id.tripLengthTextView));
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.buttonOrder).getVisibility());
        assertEquals(3, count("CreateTrip3"));
        assertEquals(List.of("Тверская улица, 7", ""), pointRows());
    }

    @Test
    public void thePriceStepsByTenButNotBelowSeventyPercentOfTheBase() {
        quoted();
        // One step up adds ten: 330 + 10 = 340.
        click(R.id.priceHigherButton);
        assertEquals("340", text(R.id.tripPriceTextView));
        // Twelve steps down would reach 220, but the floor is 70% of the 330 base, 231, so the
        // price stops at 240 and the last two clicks change nothing.
        for (int i = 0; i < 12; i++) click(R.id.priceLowerButton);
        assertEquals("240", text(R.id.tripPriceTextView));
    }

    @Test
    public void aCustomPriceIsCappedAndRaisedTowardsSeventyPercentOfTheBase() {
        quoted();
        click(R.id.tripPriceTextView);
        EditText edit = dialogView("custom_price", R.id.priceEditTextDlg);
        assertEquals("330", edit.getText().toString());
        // 12000 is capped to 10000.
        edit.setText("12000");
        dialogView("custom_price", R.id.btnOk).performClick();
        idle();
        assertEquals("10000", text(R.id.tripPriceTextView));
        click(R.id.tripPriceTextView);
        // 100 is below the floor and is raised to 230.
        this.<EditText>dialogView("custom_price", R.id.priceEditTextDlg).setText("100");
        dialogView("custom_price", R.id.btnOk).performClick();
        idle();
        assertEquals("230", text(R.id.tripPriceTextView));
        click(R.id.tripPriceTextView);
        // A lone dot is not a number, so the dialog leaves the price unchanged.
        this.<EditText>dialogView("custom_price", R.id.priceEditTextDlg).setText(".");
        dialogView("custom_price", R.id.btnOk).performClick();
        idle();
        assertEquals("230", text(R.id.tripPriceTextView));
    }

    @Test
    public void tripOptionsTravelInTheNextQuoteUntilCleared() {
        routeFavourites();
        loggedIn();
        // The clean button stays hidden while there is no note.
        assertEquals(View.GONE, controller.get().findViewById(R.id.notesCleanBtn).getVisibility());
        click(R.id.notesEditText);
        ((RadioButton) controller.get().findViewById(R.id.comfortRbtn)).setChecked(true);
        ((Spinner) controller.get().findViewById(R.id.entranceSpinner)).setSelection(2);
        ((Spinner) controller.get().findViewById(R.id.childsSpiner)).setSelection(1);
        type(R.id.notesEditText, "Позвонить");
        click(R.id.AIDoneBtn);
        // The note text is built from the options in a fixed order: entrance 2, one child seat,
        // the comfort class, then the typed text.
        assertEquals("Подъезд 2 1 детское кресло Комфорт Позвонить", text(R.id.notesEditText));
        addFavourite(0, "Тверская улица, 7");
        addFavourite(1, "Ленинский проспект, 70");
        JsonObject options = JsonParser.parseString(awaitRequest("CreateTrip3").get("params")).getAsJsonObject();
        // The quote's params JSON repeats the same options as numbers: comfort 1, entrance 2,
        // childs 1.
        assertEquals(List.of(1, 2, 1), List.of(options.get("comfort").getAsInt(), options.get("entrance").getAsInt(), options.get("childs").getAsInt()));
        assertEquals("Подъезд 2 1 детское кресло Комфорт Позвонить", options.get("comment").getAsString());
        click(R.id.notesCleanBtn);
        assertEquals("", text(R.id.notesEditText));
        assertEquals(View.GONE, controller.get().findViewById(R.id.notesCleanBtn).getVisibility());
        addFavourite(2, "Арбат, 10");
        waitUntil("next quote", () -> count("CreateTrip3") == 2);
        options = JsonParser.parseString(lastRequest("CreateTrip3").get("params")).getAsJsonObject();
        // After clearing, every option goes back to 0 and the comment to empty in the very next
        // quote.
        assertEquals(List.of(0, 0, 0), List.of(options.get("comfort").getAsInt(), options.get("entrance").getAsInt(), options.get("childs").getAsInt()));
        assertEquals("", options.get("comment").getAsString());
    }

    @Test
    public void nearbyCarsAreCountedListedAndShownOnTheMap() {
        routeFavourites();
        String driver = driverToken("79990000001");
        // A driver pings at 55.7600, 37.6110 before the rider logs in, so the nearby search has a
        // car to find.
        this.<BaseResponse>reply(cb -> RestClient.getInstance().pingDriver(driver, 55.7600, 37.6110, cb));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn();
        fix(55.7590, 37.6100);
        addFavourite(0, "Тверская улица, 7");
        waitUntil("cars nearby", () -> text(R.id.numberOfCarsAvailableTextView).equals("1"));
        // The nearby search is centred on the first route point (55.7592) rather than on the GPS
        // fix (55.7590).
        assertEquals("55.7592", lastRequest("getNearDrivers").get("lat"));
        click(R.id.numberOfCarsAvailableButton);
        // The 91 m is the distance from the first point to the car: 0.0008° of latitude is about
        // 89 m and 0.0003° of longitude at this latitude about 19 m, giving about 91 m.
        assertTrue(screenText(), screenText().contains("Lada Granta | 91 м"));
        click(R.id.showOnMapButton);
        Marker car = (Marker) mapView().getOverlays().stream().filter(o -> o instanceof Marker).findFirst().orElseThrow();
        assertEquals("Lada Granta", car.getTitle());
        assertEquals(new GeoPoint(55.7600, 37.6110), car.getPosition());
        // Pausing and resuming must not add the car's marker a second time.
        controller.pause().resume();
        assertEquals(1, mapView().getOverlays().stream().filter(o -> o instanceof Marker).count());
    }

    @Test
    public void theBonusBalanceIsShownAndTheBonusesChosenOnOrderTravelInIt() {
        String other = session(PHONE);
        // A second session of the same phone calls sharing before the screen opens; afterwards the
        // drawer is expected to show a balance of 50.
        this.<SharingResponse>reply(cb -> RestClient.getInstance().sharing(other, cb));
        quoted();
        waitUntil("balance in the drawer", () -> text(R.id.bonusesTextView).equals("50"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.bonusesButton).getVisibility());
        click(R.id.buttonOrder);
        // The bonus dialog starts with the whole balance filled in.
        assertEquals("50", this.<EditText>dialogView("use_bonuses", R.id.bonusesEditTextDlg).getText().toString());
        dialogView("use_bonuses", R.id.btnOk).performClick();
        idle();
        // onlycalc 0 marks the real order, which carries the chosen 50 bonuses in its params.
        waitUntil("order", () -> "0".equals(lastRequest("CreateTrip3").get("onlycalc")));
        assertEquals(50, JsonParser.parseString(lastRequest("CreateTrip3").get("params")).getAsJsonObject().get("bonuses").getAsInt());
    }

    @Test
    public void orderingShowsTheSearchAndStartsTheStatusService() {
        loggedIn();
        addBySearch(0, "Тве", "Тверская улица", "Тверская улица, 7");
        addBySearch(1, "Лен", "Ленинский проспект", "Ленинский проспект, 70");
        waitUntil("price", () -> text(R.id.tripPriceTextView).equals("330"));
        click(R.id.buttonOrder);
        waitUntil("searching", () -> text(R.id.status1).equals(app().getString(R.string.searching_auto)));
        Map<String, String> order = lastRequest("CreateTrip3");
        assertEquals("0", order.get("onlycalc"));
        assertEquals(2, JsonParser.parseString(order.get("points")).getAsJsonArray().size());
        // While the car is searched for, the order button turns into a cancel button.
        assertEquals(app().getString(R.string.cancel2), text(R.id.buttonOrder));
        assertTrue(started(TripStatusService.class));
    }

    @Test
    public void anOrderRefusedForAnActiveTripStillSavesTheRouteAsFavourites() {
        String elsewhere = session(PHONE);
        loggedIn();
        addBySearch(0, "Тве", "Тверская улица", "Тверская улица, 13");
        addBySearch(1, "Арб", "Арбат", "Арбат, 10");
        waitUntil("price", () -> text(R.id.tripPriceTextView).equals("200"));
        ArrayList<AddrPoint> points = new ArrayList<>(List.of(point(5399, "Арбат, 25", 55.7498, 37.5917)));
        // Another session of the same rider already holds an active trip, so the app's order is
        // refused.
        this.<CreateTrip3Response>reply(cb -> RestClient.getInstance().createTrip3(elsewhere, 5399, 0, points, new TripParams(), -1, cb));
        click(R.id.buttonOrder);
        waitUntil("refused", () -> app().getString(R.string.you_got_order).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app().getString(R.string.order_car), text(R.id.buttonOrder));
        // Row 2 is the empty row after the two points; its favourites now list both refused
        // points, in the comma-less form the search rows show.
        tapPoint(2);
        waitUntil("favourites", () -> suggestions().equals(List.of("Тверская улица 13", "Арбат 10")));
    }

    @Test
    public void theRouteIsDrawnGreyAndBlueDuringATrip() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        quoted();
        clickText(app().getString(R.string.map));
        Polyline route = route();
        assertEquals(List.of(new GeoPoint(55.7592, 37.6107), new GeoPoint(55.6931, 37.5710)), route.getPoints());
        // Before ordering, the route is drawn grey.
        assertEquals(0xFFA0A0A0, route.getColor());
        // Back on the order tab, where the order button is.
        clickText(app().getString(R.string.order));
        click(R.id.buttonOrder);
        waitUntil("searching", () -> text(R.id.status1).equals(app().getString(R.string.searching_auto)));
        clickText(app().getString(R.string.map));
        // Once the trip is ordered, the same route line turns dark blue.
        assertEquals(app().getColor(android.R.color.holo_blue_dark), route().getColor());
    }

    /**
     * Three favourites in city 5399 that make up a route for the quote tests.
     */
    private static void routeFavourites() {
        favourite(5399, "Тверская улица, 7", 55.7592, 37.6107);
        favourite(5399, "Ленинский проспект, 70", 55.6931, 37.5710);
        favourite(5399, "Арбат, 10", 55.7508, 37.5953);
    }

    /** Logs in, with the app's window shown and focused as the host does for the activity on top. */
    private void loggedIn() {
        // Robolectric leaves the window neither visible nor focused; handleAppVisibility is hidden
        // framework API, so it is called through reflection, and focus is then set through the
        // controller.
        launchLoggedIn(PHONE, "Москва");
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        controller.windowFocusChanged(true);
        idle();
    }

    /** The host's location provider reports a fix. */
    private void fix(double lat, double lon) {
        // Enabling GPS first lets the simulated fix reach listeners on that provider.
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix carries the current time, so it is as new as a live reading.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Logged in with a two-point route from favourites, quoted at 330 (base 330). */
    private void quoted() {
        // Needs the route favourites saved before login, and waits for the 330 price.
        routeFavourites();
        loggedIn();
        addFavourite(0, "Тверская улица, 7");
        addFavourite(1, "Ленинский проспект, 70");
        waitUntil("price", () -> text(R.id.tripPriceTextView).equals("330"));
    }

    /** Taps the route row, types the start of a street, picks the street and then the house. */
    private void addBySearch(int row, String typed, String street, String house) {
        tapPoint(row);
        type(R.id.addressEdit, typed);
        // Each wait runs the main looper through suggestions(), so filter results posted from the
        // worker thread get published.
        waitUntil("street " + street, () -> suggestions().contains(street));
        pick(street);
        waitUntil("house " + house, () -> suggestions().contains(house));
        pick(house);
    }

    /** Taps the route row and picks the favourite from the address screen's list. */
    private void addFavourite(int row, String title) {
        tapPoint(row);
        // Waits for the title before picking, since the list may not have opened yet.
        waitUntil("favourites", () -> suggestions().contains(title));
        pick(title);
    }

    private void removePoint(int row) {
        pointsList().getChildAt(row).findViewById(R.id.removePoint).performClick();
        // Runs the main looper so the removal and any requote it triggers are posted before the
        // caller asserts.
        idle();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /** A view of the dialog shown under the tag. */
    @SuppressWarnings("unchecked")
    private <T extends View> T dialogView(String tag, int id) {
        // The dialog may sit under a nested fragment, so the search goes through child fragment
        // managers too.
        DialogFragment dialog = (DialogFragment) find(controller.get().getSupportFragmentManager(), tag);
        // Fails with the tag's name when the dialog is missing or closed, rather than with a null
        // pointer later.
        assertTrue("dialog " + tag, dialog != null && dialog.getDialog().isShowing());
        return (T) dialog.getDialog().findViewById(id);
    }

    private static Fragment find(FragmentManager manager, String tag) {
        // Looks in this manager first, then depth first through each added fragment's children;
        // the first match wins and null means no fragment has the tag.
        if (manager.findFragmentByTag(tag) != null) return manager.findFragmentByTag(tag);
        for (Fragment fragment : manager.getFragments()) {
            // Fragments not added are skipped.
            Fragment found = fragment.isAdded() ? find(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The app asked for the storage permission: the host grants it. */
    private void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app's callback is called by hand with code 99, the code the app asked with; the
        // grant before it makes later permission checks agree with this result.
        controller.get().onRequestPermissionsResult(99, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new int[] { PackageManager.PERMISSION_GRANTED });
        settle();
    }

    /** Lets the main looper's clock run on, as frames and short delays pass on a device. */
    private void settle() {
        // Runs the paused main looper for 200 ms of its clock, so delayed posts such as map
        // redraws and lookups after a pan take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private MapView mapView() {
        // The MapView sits as a child inside the mapview container, not as the container itself.
        ViewGroup container = controller.get().findViewById(R.id.mapview);
        for (int i = 0; i < container.getChildCount(); i++)
            if (container.getChildAt(i) instanceof MapView) return (MapView) container.getChildAt(i);
        // Reached when the map has not been added yet.
        throw new AssertionError("no map");
    }

    /** The user drags the map by a finger from its middle, and lets go. */
    private void drag(int dx, int dy) {
        MapView map = mapView();
        // Starts in the centre, where the address arrow points.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++)
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5f, y + dy * step / 5f, 0));
        // Lifting the finger ends the pan; settle then lets the lookup for the new centre run.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    /** Whether the app started the service (the started services are read on the way). */
    private boolean started(Class<?> service) {
        // getNextStartedService takes intents off a queue, so a second call only sees services
        // started since the first.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; )
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) return true;
        return false;
    }

    /** The route line that the map draws first under its other overlays. */
    private Polyline route() {
        // The route line is expected as overlay 0, below the markers, and only exists once the map
        // has drawn it.
        waitUntil("route", () -> !mapView().getOverlays().isEmpty() && mapView().getOverlays().get(0) instanceof Polyline);
        return (Polyline) mapView().getOverlays().get(0);
    }

    private long tripUpdates() {
        // Counts every broadcast with this action since the app started, so callers compare
        // against a snapshot.
        return shadowOf(app()).getBroadcastIntents().stream().filter(i -> "com.weltelin.RusCabDriver.trip_updated".equals(i.getAction())).count();
    }

    private static AddrPoint point(int city, String title, double lat, double lon) {
        AddrPoint point = new AddrPoint();
        point.setCityID(city);
        point.setTitle(title);
        point.setLat(lat);
        point.setLon(lon);
        return point;
    }

    /** A favourite saved by an earlier order. */
    private static void favourite(int city, String title, double lat, double lon) {
        // Saved straight to the database, so it must run before the screen reads favourites.
        RuscabDatabase.getInstance().saveFavorite(point(city, title, lat, lon));
    }

    private ListView pointsList() {
        return controller.get().findViewById(R.id.tripPointsLV);
    }

    /** The route rows' texts (an empty row is a field still to fill). */
    private List<String> pointRows() {
        // Reads only the rows laid out as children, which is all of them for the short routes used
        // here.
        ListView list = pointsList();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.pointText)).getText().toString());
        return out;
    }

    private void tapPoint(int position) {
        ListView list = pointsList();
        // The click goes through the list's item listener with the row's view, position and id, as
        // a tap does.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private AutoCompleteTextView addressEdit() {
        return controller.get().findViewById(R.id.addressEdit);
    }

    /** The suggestions in the address field's open dropdown. */
    private List<String> suggestions() {
        // Runs the main looper first, so a search result posted from the worker thread is in the
        // adapter before it is read.
        idle();
        List<String> out = new ArrayList<>();
        AutoCompleteTextView edit = addressEdit();
        // Empty when the address screen is not open or its dropdown is closed.
        if (edit == null || !edit.isPopupShowing()) return out;
        ListAdapter adapter = edit.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.streetTextTv)).getText().toString());
        return out;
    }

    /** Taps the dropdown row that shows the text. */
    private void pick(String text) {
        int position = suggestions().indexOf(text);
        // Fails listing what was on offer when the text is missing.
        assertTrue(text + " in " + suggestions(), position >= 0);
        // The dropdown's ListPopupWindow is AutoCompleteTextView's private mPopup field, read
        // through reflection to tap a row the way a finger does.
        ListPopupWindow popup = ReflectionHelpers.getField(addressEdit(), "mPopup");
        popup.performItemClick(position);
        // The pick may open the next screen or start a house search, so the looper runs before the
        // caller goes on.
        idle();
    }
}
