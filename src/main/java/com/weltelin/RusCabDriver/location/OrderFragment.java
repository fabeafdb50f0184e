/*
 * Drives the order form. It fills the form from the host ContainerActivity's trip params and
 * address points, and routes the form's buttons to one shared click listener. Dialogs and
 * broadcasts update the activity's state and then call refreshUi, the main redraw path. refreshUi
 * switches between an ordering layout and a trip-in-progress layout and ends with loadNearDrivers,
 * which caches nearby cars per first address point in lastPoint and nearCars. Dialog results come
 * back through onActivityResult, keyed by the REQ_ constants.
 */
package com.weltelin.RusCabDriver.location;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.TripPointsAdapter;
import com.weltelin.RusCabDriver.dialogs.AlreadyHaveOrderDialog;
import com.weltelin.RusCabDriver.dialogs.CancelOrderDialog;
import com.weltelin.RusCabDriver.dialogs.CustomPriceDialog;
import com.weltelin.RusCabDriver.dialogs.UseBonusesDialog;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.CarNear;
import com.weltelin.RusCabDriver.model.Features;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.Trip;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.KeyboardHider;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.Locale;

public class OrderFragment extends Fragment {
    static final String TAG = OrderFragment.class.getSimpleName();
    private TabHost tabHost;
    /**
     * These request codes tell onActivityResult which dialog or screen a result came from, so each
     * value must be different from the others.
     */
    public static final int REQ_PICK_DATE_TIME = 120;
    public static final int REQ_GET_FEATURES = 115;
    public static final int REQ_CANCEL_TRIP = 50510;
    public static final int REQ_CUSTOM_PRICE = 50511;
    public static final int REQ_ADD_BONUS_PAY = 50512;
    String cityName;
    private Trip trip;
    TripPointsAdapter adapter;
    AQuery aq;
    private AddrPoint lastPoint;
    ListView pointsList;
    String packageName = "com.weltelin.RusCabDriver";
    int currentCityId = 0;
    private String sessionToken;
    /**
     * nearCars is the cached result that belongs to lastPoint. loadNearDrivers compares the two to
     * skip a request when the first point has not changed.
     */
    ArrayList<CarNear> nearCars;
    int lastClickedViewId;
    long lastClickTime;
    /**
     * One listener instance serves every view registered with clicked in onCreateView.
     */
    View.OnClickListener clickListener = new OrderClickListener(this);

    /**
     * The first five receivers are registered with LocalBroadcastManager for the lifetime of the
     * view. tripUpdatedReceiver is registered on the activity context between onStart and onStop.
     */
    private BroadcastReceiver locationReceiver = new CountryCityReceiver(this);
    private BroadcastReceiver clearOrderReceiver = new OrderFormResetReceiver(this);
    private BroadcastReceiver cityReceiver = new SessionReceiver(this);
    private BroadcastReceiver driverCancelledReceiver = new CancellationReceiver(this);
    private BroadcastReceiver tripPointsReceiver = new DataChangedReceiver(this);
    private BroadcastReceiver tripUpdatedReceiver = new OrderRefreshReceiver(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes with no case here, such as REQ_PICK_DATE_TIME and REQ_GET_FEATURES, are
        // handled by the checks after the switch.
        switch (requestCode) {
            case REQ_CANCEL_TRIP:
                boolean isCanceled = data.getBooleanExtra("order_canceled", false);
                // The trip field is reloaded from preferences whether or not the order was
                // cancelled.
                trip = AppPreferences.getInstance().getTrip();
                if (isCanceled) {
                    ((ContainerActivity) getActivity()).cancelOrder();
                }
                break;
            case REQ_CUSTOM_PRICE:
                int price = data.getIntExtra("price", 0);

                // A zero or absent price leaves the params untouched.
                if (price > 0) {
                    ContainerActivity host = (ContainerActivity) getActivity();
                    TripParams params = host.getTripParams();
                    // the price may not drop below 70% of the base price, rounded down to tens
                    if (price < params.getBase_price() * .7) {
                        // Example: a base price of 1234 gives 863.8, which rounds to 864 and
                        // becomes 864 - 4 = 860. A request of 800 is therefore raised to 860,
                        // while a request of 900 is kept.
                        int value = (int) Math.round(params.getBase_price() * .7);
                        price = value - value % 10;
                    }

                    params.setPrice(price);
                    host.setTripParams(params);
                    refreshUi();
                }
                break;
            case REQ_ADD_BONUS_PAY:
                ContainerActivity host = (ContainerActivity) getActivity();
                TripParams params = host.getTripParams();
                // Bonuses are zeroed first, so declining the offer drops any amount left from an
                // earlier attempt. The params are stored back before createTrip is called, and the
                // trip is created in both cases.
                params.setBonuses(0);
                if (data.getBooleanExtra("useBonus", false)) {
                    params.setBonuses(data.getIntExtra("bonuses", 0));
                }

                host.setTripParams(params);
                host.createTrip();

                break;
        }

        if (requestCode == REQ_PICK_DATE_TIME) {
            // The picked time arrives in milliseconds and is stored as whole seconds; for example,
            // 90500 ms becomes "90". A time that is not in the future clears the pickup time, so
            // the next refreshUi replaces the label with the "now" text.
            long timestamp = data.getLongExtra("date_time_mils", 0);
            if (trip == null)
                trip = new Trip();
            if (timestamp > System.currentTimeMillis())
                trip.setDatetime_podacha(String.valueOf(timestamp / 1000));
            else
                trip.setDatetime_podacha(null);
            aq.id(R.id.dateAndTime).text(ViewUtils.formatTimestamp(timestamp));
        } else if (requestCode == REQ_GET_FEATURES) {
            // Returning from the features screen selects tab index 1 of the activity's tab host.
            tabHost.setCurrentTab(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab host is looked up in the activity's layout, because this fragment has no view
        // yet during onCreate.
        tabHost = getActivity().findViewById(android.R.id.tabhost);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_main_screen, container,
                false);

        LayoutUtils.applyLayout(rootView);
        AppPreferences pref = AppPreferences.getInstance();
        // sessionToken must be set before checkVersion runs below.
        sessionToken = ((ContainerActivity) getActivity()).getToken();
        new KeyboardHider(getActivity(), rootView).attachListeners();

        String subTitle = getString(R.string.app_name);
        if (pref.getCountryAndCity() != null) {
            // The stored value is split on ", " and its second part becomes both the title and
            // cityName; for "X, Y, Z" that is "Y". With only one part, the title stays the app
            // name and cityName is not set.
            String[] parts = pref.getCountryAndCity().split(", ");
            if (parts.length > 1) {
                subTitle = parts[1];
                cityName = subTitle;
            }
        }
        ((FragmentHost) getActivity()).setTitle(subTitle);
        ((FragmentHost) getActivity()).setHomeEnabled(false);
        ((ContainerActivity) getActivity()).setCancelPending(false);
        ((FragmentHost) getActivity()).clearBackStack();
        ViewUtils.hideKeyboard(getActivity());
        aq = new AQuery(rootView);
        aq.id(R.id.updateNotify).getView().setVisibility(View.GONE);

        checkVersion();

        aq.id(R.id.delete_from).clicked(clickListener);
        aq.id(R.id.delete_to).clicked(clickListener);
        aq.id(R.id.delete_to2).clicked(clickListener);
        aq.id(R.id.delete_to3).clicked(clickListener);
        aq.id(R.id.chatBtn).clicked(clickListener);
        aq.id(R.id.add_address_button).clicked(clickListener);
        aq.id(R.id.priceLowerButton).clicked(clickListener);
        aq.id(R.id.priceHigherButton).clicked(clickListener);
        aq.id(R.id.buttonOrder).clicked(clickListener);
        aq.id(R.id.numberOfCarsAvailableButton).clicked(clickListener);
        aq.id(R.id.notesEditText).clicked(clickListener);
        aq.id(R.id.doUpdate).clicked(clickListener);
        aq.id(R.id.btnUpdNotifyClose).clicked(clickListener);
        aq.id(R.id.notesCleanBtn).clicked(clickListener);
        aq.id(R.id.tripPriceTextView).clicked(clickListener);

        // Each receiver registered here is unregistered in onDestroyView, so it only receives
        // broadcasts while this view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cityReceiver, new IntentFilter("com.weltelin.RusCabDriver.city_fetched"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(locationReceiver, new IntentFilter("com.weltelin.RusCabDriver.location_updated"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(clearOrderReceiver, new IntentFilter("com.weltelin.RusCabDriver.clear_order_ui"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(driverCancelledReceiver, new IntentFilter("com.weltelin.RusCabDriver.driver_cancelled"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(tripPointsReceiver, new IntentFilter("com.weltelin.RusCabDriver.trip_points_updated"));

        pointsList = aq.id(R.id.tripPointsLV).getListView();
        // The adapter starts without items. setupListeners must run after this so the adapter has
        // its PointsAdapterCallback.
        adapter = new TripPointsAdapter(getContext(), R.layout.lvl_item_addpoint, null);
        pointsList.setAdapter(adapter);
        setupListeners();
        // The car counter starts hidden. loadNearDrivers then shows it from a matching cache,
        // hides it, or starts a request.
        hideCarsAvailable();
        loadNearDrivers();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(locationReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(clearOrderReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(driverCancelledReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(tripPointsReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_menu);
        ((FragmentHost) getActivity()).setHomeEnabled(false);
        refreshUi();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This receiver uses the activity's context registration instead of LocalBroadcastManager.
        // onStop unregisters it to keep the calls paired, because Context.unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        getActivity().registerReceiver(tripUpdatedReceiver,
                new IntentFilter("com.weltelin.RusCabDriver.trip_updated"));
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(tripUpdatedReceiver);
        super.onStop();
    }

    final void loadNearDrivers(){
        // While isTripGeted is true, the counter is hidden and no request is made.
        if(AppPreferences.getInstance().isTripGeted()) {
            hideCarsAvailable();
            return;
        }
        String token = AppPreferences.getInstance().getSession().getToken();
        // Without a session token nothing is requested, and the counter keeps its current
        // visibility.
        if (token == null) return;
        try {

            ContainerActivity activity = (ContainerActivity) getActivity();
            ArrayList<AddrPoint> points = activity.getAddressPoints();
            // Having no address points hides the counter, unless a trip is started for the client;
            // in that case the checks below decide.
            if ((points == null || points.size() <= 0) && !AppPreferences.getInstance().isTripStartedForClient() ){
                hideCarsAvailable();
                return;
            }

            // On a cache hit, the first point equals lastPoint and cars are already loaded, so the
            // cached list is shown without a request.
            if (lastPoint != null
                    && AddrPoint.isPointEqual(lastPoint, points.get(0))
                    && nearCars != null && nearCars.size() > 0) {
                showCarsAvailable();
                return;
            } else if (points == null || points.size() <= 0) {
                hideCarsAvailable();
                return;
            }

            // lastPoint is set before the request, so the next call with the same first point
            // reuses nearCars once it is non-empty. The reply goes to OrderNearDriversCallback.
            lastPoint = points.get(0);
            double lat = lastPoint.getLat();
            double lon = lastPoint.getLon();
            RestClient.getInstance().getNearDrivers(token, lat, lon, new OrderNearDriversCallback(this));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //metoda proverit vershiu
    private void checkVersion(){
        // The result is handled by VersionCheckCallback. sessionToken must already be set.
        RestClient.getInstance().getVersion(sessionToken, new VersionCheckCallback(this));
    }

    /**
     * Resets the children, entrance and comfort options and both comment fields, leaves price and
     * the other params as they are, then redraws.
     */
    final void resetParams() {
        ContainerActivity activity = (ContainerActivity) getActivity();
        TripParams params = activity.getTripParams();
        params.setChilds(0);
        params.setEntrance(0);
        params.setComfort(0);
        params.setComment("");
        params.setTempComment("");
        activity.setTripParams(params);
        refreshUi();
    }

    /**
     * Zeroes the cached trip's length and price when a trip exists, and blanks both labels
     * directly without calling refreshUi.
     */
    private void clearTripInfo() {
        if (trip != null) {
            trip.setLength(0);
            trip.setPrice(0);
        }
        aq.id(R.id.tripLengthTextView).text("");
        aq.id(R.id.tripPriceTextView).text("0");
    }


    final void hideCarsAvailable() {
        aq.id(R.id.numberOfCarsAvailableTextView).gone();
        aq.id(R.id.numberOfCarsAvailableButton).gone();
    }

    final void showCarsAvailable() {
        // With no cars the views are hidden but the text is still set to "0", so a later call to
        // showCarsAvailableViews alone reveals 0 rather than an old count.
        if (nearCars == null || nearCars.size() <= 0) {
            hideCarsAvailable();
            aq.id(R.id.numberOfCarsAvailableTextView).text("0");
        } else {
            showCarsAvailableViews();
            aq.id(R.id.numberOfCarsAvailableTextView).text(String.valueOf(nearCars.size()));
        }
    }

    final void showCancelDialog() {
        CancelOrderDialog dlg = new CancelOrderDialog();
        // setTargetFragment with REQ_CANCEL_TRIP routes the dialog's result back to
        // onActivityResult.
        dlg.setTargetFragment(this, REQ_CANCEL_TRIP);
        dlg.show(getFragmentManager(), "order_canceled");
    }

    final void showHelpDialog() {
        new AlreadyHaveOrderDialog().show(getFragmentManager(), null);
    }

    final void showCarsAvailableViews() {
        aq.id(R.id.numberOfCarsAvailableButton).visible();
        aq.id(R.id.numberOfCarsAvailableTextView).visible();
    }

    final void showCustomPriceDialog() {
        // Price editing is blocked while isTripGeted is true, and also while the current price is
        // not above zero. The dialog opens at the current price, and its result is clamped in
        // onActivityResult.
        if (AppPreferences.getInstance().isTripGeted()) return;
        ContainerActivity activity = (ContainerActivity) getActivity();
        TripParams params = activity.getTripParams();
        if (params.getPrice() > 0) {
            CustomPriceDialog dlg = new CustomPriceDialog();
            dlg.setTargetFragment(this, REQ_CUSTOM_PRICE);
            dlg.setPrice(params.getPrice());
            dlg.show(getFragmentManager(), "custom_price");
        }
    }

    final void refreshUi() {
        // getString throws when the fragment is detached and getActivity() returns null, so a
        // detached fragment skips the redraw.
        if (!isAdded()) return;

        // When a trip is started for the client, the order button turns into a cancel button that
        // is hidden while the client is aboard, and the address list is locked.
        if (AppPreferences.getInstance().isTripStartedForClient()) {
            aq.id(R.id.tripStatus).getView().setVisibility(View.VISIBLE);
            aq.id(R.id.buttonOrder).getButton().setText(getString(R.string.cancel2));
            if (AppPreferences.getInstance().isClientAboard()) {
                aq.id(R.id.buttonOrder).getButton().setVisibility(View.INVISIBLE);
            } else {
                aq.id(R.id.buttonOrder).getButton().setVisibility(View.VISIBLE);
            }

            // The adapter is notified only when its lock state actually changes.
            if (!adapter.isLocked()){
                adapter.setLocked(true);
                adapter.notifyDataSetChanged();
            }

            StatusStr statusStr = AppPreferences.getInstance().getTripStatusStr();
            // A missing status falls back to a default StatusStr, so both status lines are still
            // set.
            if (statusStr == null) statusStr = new StatusStr();
            aq.id(R.id.status1).getTextView().setText(statusStr.getStatus1());
            aq.id(R.id.status2).getTextView().setText(statusStr.getStatus2());

            if(AppPreferences.getInstance().isTripGeted())
                aq.id(R.id.chatBtn).getView().setVisibility(View.VISIBLE);
            else
                aq.id(R.id.chatBtn).getView().setVisibility(View.GONE);

        } else {
            // When no trip is started, the order button shows only if the activity reports the
            // trip ready. Chat and status are hidden, and the list is unlocked.
            ContainerActivity activity = (ContainerActivity) getActivity();
            if (activity.isTripReady())
                aq.id(R.id.buttonOrder).getButton().setVisibility(View.VISIBLE);
            else
                aq.id(R.id.buttonOrder).getButton().setVisibility(View.INVISIBLE);

            aq.id(R.id.chatBtn).getView().setVisibility(View.GONE);
            aq.id(R.id.tripStatus).getView().setVisibility(View.GONE);
            aq.id(R.id.buttonOrder).getButton().setText(getString(R.string.order_car));
            if (adapter.isLocked()){
                adapter.setLocked(false);
                adapter.notifyDataSetChanged();
            }
        }

        // A stored pickup time keeps its label; otherwise the order is for now.
        if (trip == null || trip.getDatetime_podacha() == null)
            aq.id(R.id.dateAndTime).text(getString(R.string.timenow));

        if (AppPreferences.getInstance().isTripStartedForClient()) {
            aq.id(R.id.delete_to).gone();
            aq.id(R.id.delete_from).gone();
        }

        ContainerActivity activity = (ContainerActivity) getActivity();
        TripParams params = activity.getTripParams();
        ArrayList<AddrPoint> tripPoints = activity.getAddressPoints();
        // Price, notes and length are updated only when both params and points exist; otherwise
        // these views keep their last values.
        if (params != null && tripPoints != null) {
            aq.id(R.id.tripPriceTextView).text(String.valueOf(params.getPrice()));
            String notes = params.getComment();
            if (notes != null && !notes.equals("")) {
                aq.id(R.id.notesEditText).getTextView().setText(notes);
                aq.id(R.id.notesCleanBtn).getView().setVisibility(View.VISIBLE);
            } else {
                aq.id(R.id.notesEditText).getTextView().setText("");
                aq.id(R.id.notesCleanBtn).getView().setVisibility(View.GONE);
            }

            if (params.getLength() > 0)
                aq.id(R.id.tripLengthTextView).text(String.format(Locale.US, getString(R.string.format_distance), params.getLength()));
            else
                aq.id(R.id.tripLengthTextView).text("");

            // With no points, lastPoint is cleared, so the next point that is added always
            // triggers a fresh request instead of matching the old cache.
            if (tripPoints.size() < 1)
                lastPoint = null;
        }

        // The list height is fitted to its rows, and then every refresh re-evaluates the
        // nearby-car counter.
        ViewUtils.fitListViewHeight(pointsList);
        loadNearDrivers();
    }

    /**
     * Beyond clearTripInfo, this also blanks the notes and sets the time label to the current
     * time. Trip params are not changed.
     */
    public void resetOrderForm() {
        clearTripInfo();
        aq.id(R.id.notesEditText).text("");
        aq.id(R.id.dateAndTime).text(ViewUtils.formatTimestamp(System.currentTimeMillis()));
    }

    public void setupListeners() {
        // Both adapter and pointsList must already exist when this is called.
        adapter.setSource(new PointsAdapterCallback(this));
        pointsList.setOnItemClickListener(new PointItemClickListener(this));
    }

    public void openStore(String appPackageName) {
        // The market: scheme is tried first. If no app can handle it, ActivityNotFoundException
        // switches to the Play Store web page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }



    public void clearDestination(String dest) {

        AppPreferences pref = AppPreferences.getInstance();
        // This works on the trip stored in preferences. The local variable shadows the trip field,
        // which stays unchanged.
        Trip trip = pref.getTrip();
        if (trip == null)
            trip = new Trip();

        // Price and length are zeroed before one side is cleared and the trip is saved back;
        // refreshUi then redraws from the new state.
        trip.setPrice(0);
        trip.setLength(0);
        if(dest == "to")
            trip.ClearDestTo();
        else
            trip.ClearDestFrom();
        pref.clearTrip(trip);

        refreshUi();
    }

    public void useBonuses() {
        ContainerActivity activity = (ContainerActivity) getActivity();
        Features features = activity.getFeatures();
        // Without features, or without bonuses in the city, the trip is created at once.
        if (features == null || !features.isCityHaveBonuses()) {
            activity.createTrip();
            return;
        }
        float balance = activity.getBonusBalance();
        int minPayableBonuses = features.getBonusstep();
        TripParams params = activity.getTripParams();
        // The dialog appears only when the balance reaches one bonus step. For example, a balance
        // of 149.9 with step 100 offers 149, because the cast truncates, while 99.5 goes straight
        // to createTrip. On the dialog path the trip is created later, through REQ_ADD_BONUS_PAY.
        if (balance >= minPayableBonuses) {
            UseBonusesDialog dialog = new UseBonusesDialog();
            dialog.setTargetFragment(this, REQ_ADD_BONUS_PAY);
            dialog.setBonusLimits(params.getPrice(), (int) balance, minPayableBonuses);
            dialog.show(getFragmentManager(), "use_bonuses");
        } else {
            activity.createTrip();
        }
    }

}
