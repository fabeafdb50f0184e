/*
 * Shows the osmdroid map for the current order. It centers on the first order address or on the
 * stored location, marks the order addresses, and, while no trip is started for the client, asks
 * the server for the points under the central arrow and shows them in the address bar. The map
 * exists only after initMap, so the marker, position and route methods return early while mapView
 * is null, and onCreateView calls initMap before them. Broadcast receivers, each built around this
 * fragment, are registered in onCreateView and onResume and removed in onDestroyView and onPause.
 * Once a trip is taken, a single-thread scheduler runs TokenRunnable every four seconds until
 * stopScheduler shuts it down on pause or order cancellation.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.common.api.GoogleApiClient;
import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.map.LocationOverlay;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.dialogs.AlreadyHaveOrderDialog;
import com.weltelin.RusCabDriver.dialogs.CancelOrderDialog;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class MapFragment extends Fragment implements
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Location last read from AppPreferences in onStart or initDriverPosition; initDriverPosition
     * writes a fixed fallback back to preferences when none is stored.
     */
    private MyLocation myLocation;

    MapView mapView;

    /**
     * Static, so shared by every instance of this fragment; onResume clears it when no trip is
     * started for the client.
     */
    static MyLocation savedLocation;

    private org.osmdroid.views.MapController mapController;

    /**
     * Holds the order address markers and the driver marker. It is created once by
     * updateOrderMarkers around overlayItems and set back to null whenever the map's overlays are
     * cleared, so the next updateOrderMarkers adds it again.
     */
    private org.osmdroid.views.overlay.ItemizedIconOverlay<org.osmdroid.views.overlay.OverlayItem> addressOverlay = null;

    private org.osmdroid.views.overlay.ItemizedIconOverlay<org.osmdroid.views.overlay.OverlayItem> routeOverlay = null;

    private LocationOverlay driverMarker;

    /**
     * Zoom used for centering and as the max zoom cap: 17 from onCreate and onOrderUpdated, 16
     * once updateOrderMarkers has placed markers.
     */
    private int mapZoom;

    /**
     * Backing list of addressOverlay; updateOrderMarkers refills it in place, and onDestroy clears
     * it.
     */
    private ArrayList<org.osmdroid.views.overlay.OverlayItem> overlayItems = null;

    /**
     * Non-null only while the refresh timer runs; startRefreshTimer does nothing while it is set,
     * so this fragment starts at most one timer at a time.
     */
    private ScheduledExecutorService scheduler = null;

    /**
     * Set true only by initDriverPosition, after it has centered on the stored location.
     */
    boolean mapInitialized;

    /**
     * City id taken from preferences in onCreateView and sent with every address lookup.
     */
    private int regionId;

    private TabHost tabHost;

    double pendingLat = -1.0, pendingLon = -1.0;

    /**
     * Guards requestAddressAt: while true, further lookups return at once, so only one request is
     * in flight.
     */
    boolean pointsRequested = false;

    long lastRequestTime;

    /**
     * Address that onActivityResult adds to the order for request code 51; nothing is added while
     * it is null.
     */
    AddrPoint selectedAddress = null;

    private String carInfo = "";

    /**
     * Center seen by the previous onMapScrolled call, compared with the current one to detect that
     * the map has stopped.
     */
    GeoPoint lastMapCenter;

    AQuery query;

    /**
     * Target request code 50 routes the dialog's result to onActivityResult, which cancels the
     * order when the order_canceled extra is true.
     */
    final void showOrderCanceledDialog() {
	CancelOrderDialog dialog = new CancelOrderDialog();
	dialog.setTargetFragment(this, 50);
	dialog.show(getFragmentManager(), "order_canceled");
    }

    final void showInfoDialog() {
	new AlreadyHaveOrderDialog().show(getFragmentManager(), null);
    }

    /**
     * Adds a new Polyline from the activity's route points on each call; earlier polylines stay on
     * the map until onOrderUpdated clears the overlays.
     */
    final void drawRoute() {
	if (!((ContainerActivity) getActivity()).hasRoute())
	    return;

	ArrayList<GeoPoint> points = ((ContainerActivity) getActivity())
		.getRoutePoints();
	org.osmdroid.views.overlay.Polyline routeOverlay = new org.osmdroid.views.overlay.Polyline(
		mapView);
	routeOverlay.setPoints(points);
	mapView.getOverlays().add(routeOverlay);
	mapView.invalidate();
    }

    /**
     * Paints the address bar and arrow in the maparrow colors, the scheme used once onMapScrolled
     * sees the map stop; applyBluerArrowColor sets the other scheme.
     */
    private void applyMapArrowColor() {
	FragmentActivity ctx = getActivity();
	query.id(R.id.addressTextView).getTextView().setBackgroundColor(
		ContextCompat.getColor(getActivity(), R.color.maparrow));
	query.id(R.id.okTextBtn).getTextView().setBackgroundColor(
		ContextCompat.getColor(ctx, R.color.maparrow));
	query.id(R.id.addrEdit).getEditText().setBackgroundColor(
		ContextCompat.getColor(ctx, R.color.maparrow));

	LinearLayout lo = (LinearLayout) query.id(R.id.arrowObj).getView();
	// setBackground exists only from API 16, so older devices go through setBackgroundDrawable.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    lo.setBackground(ContextCompat.getDrawable(getActivity(),
		    R.drawable.triangle_down));
	else
	    lo.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
		    R.drawable.triangle_down));
    }

    /**
     * Each receiver holds this fragment. driverComingReceiver and tripUpdatedReceiver use the
     * activity's system registration, and the rest go through LocalBroadcastManager.
     */
    private BroadcastReceiver tripStartedReceiver = new MapUpdateReceiver(this);

    private BroadcastReceiver driverComingReceiver = new LogReceiver(this);

    private BroadcastReceiver clearOrderReceiver = new MapRefreshReceiver(this);

    private BroadcastReceiver driverCancelledReceiver = new MapCancellationReceiver(
	    this);

    private BroadcastReceiver tripTrackReadyReceiver = new DrawRouteReceiver(
	    this);

    /**
     * Registered in onResume and unregistered in onPause, unlike the others, which live from
     * onCreateView to onDestroyView.
     */
    private BroadcastReceiver tripUpdatedReceiver = new ArrowVisibilityReceiver(this);

    private BroadcastReceiver writePermReceiver = new ReloadReceiver(this);

    View.OnClickListener clickListener = new ClickHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Code 50 comes from CancelOrderDialog; cancelling also stops the refresh timer.
	if (requestCode == 50) {
	    if (data.getBooleanExtra("order_canceled", false)) {
		((ContainerActivity) getActivity()).cancelOrder();
		stopScheduler();
	    }
	}
	// Code 51: result 83 adds nothing. Result 82 adds selectedAddress as a to point, and any other
	// result adds it as a from point; then the order tabs replace this fragment.
	if (requestCode == 51) {
	    if (resultCode == 83) {
		return;
	    }
	    if (selectedAddress == null)
		return;

	    String orderType = resultCode == 82 ? "to" : "from";
	    OrderTabsFragment tab = new OrderTabsFragment();
	    ((ContainerActivity) getActivity()).addAddressPoint(orderType,
		    selectedAddress);
	    ((FragmentHost) getActivity()).replaceFragmentAnimated(tab, true,
		    true);
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	tabHost = getActivity().findViewById(android.R.id.tabhost);
	mapInitialized = false;
	// Starting zoom cap; updateOrderMarkers lowers it to 16 once markers exist.
	mapZoom = 17;
	overlayItems = new ArrayList<org.osmdroid.views.overlay.OverlayItem>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.fr_map_new, container, false);
	// A new view gets a new map, so overlays from an earlier view are dropped and initMap builds
	// them afresh.
	addressOverlay = null;
	routeOverlay = null;

	AppPreferences pref = AppPreferences.getInstance();
	regionId = pref.getCurrentCityId();

	((FragmentHost) getActivity()).hideKeyboard();
	((FragmentHost) getActivity()).setHomeEnabled(false);
	((ContainerActivity) getActivity()).setCancelPending(false);
	((FragmentHost) getActivity()).clearBackStack();
	ViewUtils.hideKeyboard(getActivity());

	query = new AQuery(rootView);
	LayoutUtils.setupViews(rootView);

	mapView = null;

	// The map is built only with storage permission; without it mapView stays null and the marker
	// and position calls below return at once.
	if (((ContainerActivity) getActivity()).checkStoragePermission())
	    initMap();

	query.id(R.id.myposButton).visible();
	if (pref.isTripStartedForClient())
	    query.id(R.id.cancelOrderButton).visible();

	// Must follow initMap, since each of these three returns early without a map.
	updateOrderMarkers();
	initDriverPosition();
	refreshCarPosition();

	query.id(R.id.delete_from).clicked(clickListener);
	query.id(R.id.delete_to).clicked(clickListener);
	query.id(R.id.delete_to2).clicked(clickListener);
	query.id(R.id.delete_to3).clicked(clickListener);
	query.id(R.id.add_address_button).clicked(clickListener);
	query.id(R.id.shareButton).clicked(clickListener);
	query.id(R.id.cancelOrderButton).clicked(clickListener);
	query.id(R.id.myposButton).clicked(clickListener);
	query.id(R.id.tapAddress).clicked(clickListener);
	query.id(R.id.tapAddress).clicked(clickListener);

	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
		tripStartedReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.trip_started"));

	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
		clearOrderReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.clear_order_ui"));

	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
		driverCancelledReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.driver_cancelled"));

	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
		tripTrackReadyReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.trip_track_ready"));

	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
		writePermReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.write_perm_granted"));

	// Uses the activity's system registration, so onDestroyView unregisters it the same way and
	// not through LocalBroadcastManager.
	getActivity().registerReceiver(
		driverComingReceiver,
		new IntentFilter(
			"com.weltelin.RusCabDriver.driver_coming"));

	// Posted rather than run now, so it runs after this view has been returned and attached.
	scheduleMapSetup();
	query.id(R.id.okTextBtn).getView().setOnClickListener(clickListener);

	updateArrowVisibility();

	return rootView;
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	overlayItems.clear();
	System.gc();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
		writePermReceiver);
	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
		tripStartedReceiver);

	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
		clearOrderReceiver);

	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
		driverCancelledReceiver);

	LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
		tripTrackReadyReceiver);

	getActivity().unregisterReceiver(driverComingReceiver);
    }

    @Override
    public void onPause() {
	super.onPause();
	// Pairs with the registration at the end of onResume.
	getActivity().unregisterReceiver(tripUpdatedReceiver);

	if (driverMarker != null) {
	    driverMarker.disableMyLocation();
	}
	// The timer restarts only through refreshCarPosition, which onResume calls when a trip is
	// started for the client.
	stopScheduler();
    }

    @Override
    public void onResume() {
	super.onResume();
	if (driverMarker != null) {
	    AppPreferences pref = AppPreferences.getInstance();
	    // Live location tracking resumes only while no trip has been taken.
	    if (!pref.isTripGeted())
		driverMarker.enableMyLocation();
	}
	((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_menu);
	((FragmentHost) getActivity()).setHomeEnabled(false);
	if (mapView != null)
	    mapView.invalidate();

	// Without a started trip the static savedLocation is cleared; with one, refreshCarPosition
	// restarts the timer stopped in onPause.
	if (!AppPreferences.getInstance().isTripStartedForClient()) {
	    savedLocation = null;
	    showDriverMarker(null);
	} else
	    refreshCarPosition();
	getActivity().registerReceiver(tripUpdatedReceiver,
		new IntentFilter("com.weltelin.RusCabDriver.trip_updated"));
    }

    @Override
    public void onStart() {
	super.onStart();
	myLocation = AppPreferences.getInstance().getLocation();
	// onStart runs after onCreateView, so regionId is already set when the stored location is
	// looked up.
	if (myLocation != null
		&& !AppPreferences.getInstance().isTripStartedForClient())
	    requestAddressAt(myLocation.getLat(), myLocation.getLon());
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    @Override
    public void onConnectionSuspended(int reason) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    final void onDefaultLayout() {
    }

    public String getToken() {
	return ((ContainerActivity) getActivity()).getToken();
    }

    public void onOrderUpdated() {
	// Returns while the fragment is not added, so the activity calls below always have an
	// activity.
	if (!isAdded())
	    return;
	query.id(R.id.cancelOrderButton).gone();
	if (mapView != null) {
	    // Resets the zoom cap to 17 and removes every overlay before the markers are rebuilt, so
	    // updateOrderMarkers adds the address overlay again.
	    mapZoom = 17;
	    mapView.setMaxZoomLevel((double) mapZoom);
	    mapView.getOverlays().clear();
	    addressOverlay = null;
	}
	// Centers first, then rebuilds the markers, which lowers the zoom cap to 16.
	initDriverPosition();
	updateOrderMarkers();
    }

    public void stopScheduler() {
	if (scheduler != null) {
	    // shutdown schedules no further runs; nulling the field lets startRefreshTimer create a
	    // new executor later.
	    scheduler.shutdown();
	    scheduler = null;
	}
    }

    public void updateArrowVisibility() {
	FrameLayout arrowLO = (FrameLayout) query.id(R.id.mapArrowLO).getView();
	if (AppPreferences.getInstance().isTripStartedForClient())
	    arrowLO.setVisibility(View.GONE);
	else
	    arrowLO.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a map and a taken trip. It starts the 4-second timer and also requests the coordinates
     * once right away with car id 0, so the first position does not wait for the first tick.
     */
    public void refreshCarPosition() {
	if (mapView == null)
	    return;
	if (!AppPreferences.getInstance().isTripGeted())
	    return;
	carInfo = AppPreferences.getInstance().getCar().getCarStr();
	startRefreshTimer(4l);
	requestDriverCoords(getToken(), 0);
    }

    void showDriverMarker(GeoPoint point) {
	// Does nothing until updateOrderMarkers has created addressOverlay. Items titled with the
	// driverMarkerS string are removed, a new pin_2 item is added at point, and the map centers
	// and animates to it when a controller exists.
	if (!isAdded() || mapView == null || point == null)
	    return;
	if (addressOverlay == null) {
	    return;
	}
	String markerText = getString(R.string.driverMarkerS);
	for (int n = 0; n < addressOverlay.size(); n++) {
	    if (addressOverlay.getItem(n).getTitle().equals(markerText)) {
		addressOverlay.removeItem(n);
	    }
	}
	org.osmdroid.views.overlay.OverlayItem overlayItem = new org.osmdroid.views.overlay.OverlayItem(
		markerText, "Водитель", point);
	overlayItem.setMarker(ContextCompat.getDrawable(getActivity(), R.drawable.pin_2));
	addressOverlay.addItem(overlayItem);
	if (mapController != null) {
	    mapController.setCenter(point);
	    mapController.animateTo(point);
	    mapView.invalidate();
	}
    }

    private void drawTripRoute() {
	ArrayList<AddrPoint> points = ((ContainerActivity) getActivity())
		.getAddressPoints();
	// Needs at least two order points; RoadDrawTask runs on a new thread, off the UI thread.
	if (points == null || points.size() < 2)
	    return;
	new Thread(new RoadDrawTask(this, points)).start();

	mapView.invalidate();
    }

    final void updateOrderMarkers() {
	if (mapView == null)
	    return;
	// One item per non-null address, titled A with its index as snippet. The last index gets
	// pin_22 and the rest pin_11, so with three addresses items 0 and 1 get pin_11 and item 2 gets
	// pin_22. A null or empty list returns after clearing overlayItems, leaving the zoom limits
	// unchanged.
	overlayItems.clear();
	ArrayList<AddrPoint> list = ((ContainerActivity) getActivity())
		.getAddressPoints();
	if (list == null || list.size() < 1)
	    return;

	for (int n = 0; n < list.size(); n++) {
	    AddrPoint point = list.get(n);
	    if (point == null)
		continue;
	    org.osmdroid.views.overlay.OverlayItem item;
	    item = new org.osmdroid.views.overlay.OverlayItem("A", String.valueOf(n), new GeoPoint(
		    point.getLat(), point.getLon()));
	    if (n == list.size() - 1)
		item.setMarker(ContextCompat.getDrawable(getActivity(), R.drawable.pin_22));
	    else
		item.setMarker(ContextCompat.getDrawable(getActivity(), R.drawable.pin_11));
	    overlayItems.add(item);
	}
	// The overlay is created around overlayItems while the map has none; later calls only refill
	// that list.
	if (addressOverlay == null) {
	    addressOverlay = new org.osmdroid.views.overlay.ItemizedIconOverlay<org.osmdroid.views.overlay.OverlayItem>(
		    getContext(), overlayItems, new OverlayTapListener(this));
	    mapView.getOverlays().add(addressOverlay);
	}

	// With markers shown, zoom is limited to 12 through 16, and mapZoom follows the new cap.
	mapView.setMinZoomLevel(12.0);
	mapView.setMaxZoomLevel(16.0);
	mapZoom = 16;
	mapView.invalidate();

	drawTripRoute();
    }

    final void scheduleMapSetup() {
	// Posted to the container's message queue, so UpdateRunnable runs on the UI thread after
	// onCreateView returns; returns if the layout has no map container.
	RelativeLayout view = (RelativeLayout) query.id(R.id.mapview).getView();
	if (view == null)
	    return;
	view.post(new UpdateRunnable(this));
    }

    final void initDriverPosition() {
	// With order addresses, centers on the first one and stops live location. Otherwise it places
	// a LocationOverlay at the stored location, falling back to a fixed coordinate that is saved
	// to preferences.
	if (mapView == null)
	    return;
	ArrayList<AddrPoint> list = ((ContainerActivity) getActivity())
		.getAddressPoints();
	if (list != null && list.size() > 0) {
	    AddrPoint point = list.get(0);
	    if (point != null && mapController != null) {
		GeoPoint gp = new GeoPoint(point.getLat(), point.getLon());
		mapController.setCenter(gp);
		mapView.setMaxZoomLevel((double) mapZoom);
		mapController.setCenter(gp);
		mapController.animateTo(gp);
		mapController.setZoom(mapZoom);
		if (driverMarker != null)
		    driverMarker.disableMyLocation();
	    }
	    return;
	}

	// Reached only when the order has no addresses; a new LocationOverlay is added on each pass
	// through this branch.
	myLocation = AppPreferences.getInstance().getLocation();
	if (myLocation == null) {
	    myLocation = new MyLocation(61.0021, 69.0180);
	    AppPreferences.getInstance().setLocation(myLocation);
	}
	driverMarker = new LocationOverlay(getActivity(), mapView);
	driverMarker.setPersonIcon(BitmapFactory.decodeResource(this.getResources(),
		R.drawable.pin_22));

	mapView.getOverlays().add(driverMarker);

	driverMarker.enableMyLocation();
	query.id(R.id.tripDetailsPanel).gone();

	// Centering needs the controller from initMap, and mapInitialized turns true only here.
	if (mapController != null) {
	    try {
		mapView.setMaxZoomLevel((double) mapZoom);
		GeoPoint cur = new GeoPoint(myLocation.getLat(),
			myLocation.getLon());
		mapController.setCenter(cur);
		mapController.animateTo(cur);
		mapController.setZoom(mapZoom);
		driverMarker.setLocation(myLocation.getLocation());
	    } catch (NullPointerException e) {
		e.printStackTrace();
	    }
	    query.id(R.id.myposButton).gone();
	    mapInitialized = true;
	}
	mapView.invalidate();
	// Starts in the bluer scheme; onMapScrolled then begins the stop check on the current center.
	// mapView is non-null here because of the check at the top.
	applyBluerArrowColor();
	onMapScrolled();
    }

    final void initMap() {
	RelativeLayout container = (RelativeLayout) query.id(R.id.mapview)
		.getView();
	// Built in code and stretched to fill the mapview container, so it appears only after the
	// storage permission check in onCreateView.
	mapView = new MapView(getContext());
	mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	container.addView(mapView);
	mapView.setMultiTouchControls(true);
	float density = App.getInstance().getResources().getDisplayMetrics().density;
	// Tiles come from a fixed server at zoom 0 to 18 as 256-pixel PNG tiles, while the view itself
	// is limited to zoom 12 up to mapZoom.
	mapView.setTileSource(new TileUrlSource(this, "CITY-TAXI GEO", 0, 18,
		256, ".png",
		new String[] { "https://tiles.taxi-service.example/osm_tiles/" }));
	mapView.setMinZoomLevel(12.0);
	mapView.setMaxZoomLevel((double) mapZoom);
	mapView.setMapListener(new MapEventListener(this));
	mapView.setOnTouchListener(new MapTouchListener(this));
	mapController = (org.osmdroid.views.MapController) mapView.getController();
    }

    /**
     * Undoes showAddress: hides the address text, shows an empty edit field and blanks the tap
     * button.
     */
    final void clearAddressFields() {
	TextView tv = query.id(R.id.addressTextView).getTextView();
	tv.setVisibility(View.GONE);
	tv.setText("");
	EditText et = query.id(R.id.addrEdit).getEditText();
	et.setVisibility(View.VISIBLE);
	et.setText("");
	((Button) query.id(R.id.tapAddress).getView()).setText("");
    }

    // the map counts as stopped once its center stays the same for 50 ms
    final void onMapScrolled() {
	// When the center equals the one stored by the previous call, the arrow takes the maparrow
	// colors and, unless a trip is started for the client, the center is looked up. Otherwise the
	// new center is stored and StopRunnable is posted 50 ms later on the calling thread's Looper.
	GeoPoint gp = (GeoPoint) mapView.getMapCenter();
	if (lastMapCenter != null && lastMapCenter.equals(gp)) {
	    Log.d("MOVE", "MOVESTOP???----");
	    applyMapArrowColor();
	    if (!AppPreferences.getInstance().isTripStartedForClient()) {
		mapController.setCenter(gp);
		requestAddressAt(gp.getLatitude(), gp.getLongitude());
	    }
	} else {
	    lastMapCenter = gp;
	    new Handler().postDelayed(new StopRunnable(this), 50);
	}
    }

    /**
     * Paints the address bar and arrow in the maparrow_bluer colors, the scheme set by
     * initDriverPosition before the map has stopped.
     */
    final void applyBluerArrowColor() {
	FragmentActivity ctx = getActivity();
	query.id(R.id.addressTextView)
		.getTextView()
		.setBackgroundColor(
			ContextCompat.getColor(ctx, R.color.maparrow_bluer));
	query.id(R.id.okTextBtn)
		.getTextView()
		.setBackgroundColor(
			ContextCompat.getColor(ctx, R.color.maparrow_bluer));
	query.id(R.id.addrEdit)
		.getEditText()
		.setBackgroundColor(
			ContextCompat.getColor(ctx, R.color.maparrow_bluer));

	LinearLayout lo = (LinearLayout) query.id(R.id.arrowObj).getView();
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    lo.setBackground(ContextCompat.getDrawable(ctx,
		    R.drawable.triangle_down_bluer));
	else
	    lo.setBackgroundDrawable(ContextCompat.getDrawable(ctx,
		    R.drawable.triangle_down_bluer));
    }

    /**
     * Sets the arrow layout to 70 percent of the container width, centered across, with its bottom
     * at the vertical middle. For width 1080, 1080/100*30 is 300 by integer division, so w is 780
     * and the left margin (1080-780)/2 is 150; height 1920 with a 100-pixel arrow gives a top
     * margin of 860.
     */
    final void resizeArrowLayout() {
	RelativeLayout cont = (RelativeLayout) query.id(R.id.mapview).getView();
	if (mapView == null || cont == null)
	    return;
	FrameLayout l = (FrameLayout) query.id(R.id.mapArrowLO).getView();

	int w = cont.getWidth();
	int h = cont.getHeight();

	w = w - w / 100 * 30;
	ViewGroup.LayoutParams p = l.getLayoutParams();
	p.width = w;
	l.setLayoutParams(p);
	int mleft = (cont.getWidth() - w) / 2;
	int mtop = (h / 2 - l.getHeight());

	ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) l
		.getLayoutParams();
	mp.setMargins(mleft, mtop, mp.rightMargin, mp.bottomMargin);
	l.setLayoutParams(mp);

    }

    /**
     * Runs TokenRunnable first after delaySeconds, then delaySeconds after each run ends (fixed
     * delay, not fixed rate); returns if a timer already exists.
     */
    public void startRefreshTimer(long delaySeconds) {
	if (scheduler != null)
	    return;
	scheduler = Executors.newScheduledThreadPool(1);
	scheduler.scheduleWithFixedDelay(new TokenRunnable(this), delaySeconds,
		delaySeconds, TimeUnit.SECONDS);
    }

    void requestDriverCoords(String token, int carid) {
	RestClient.getInstance().getCoordsDriver(token, carid,
		new DriverCoordsCallback(this));
    }

    private void requestAddressAt(double lat, double lon) {
	// Builds a custom AddrPoint at the coordinates and hands it to PointsResponseCallback, along
	// with the session token and regionId for the request.
	if (pointsRequested)
	    return;
	pointsRequested = true;
	final AddrPoint customPoint = new AddrPoint();
	customPoint.setCustom(true);
	customPoint.setLat(lat);
	customPoint.setLon(lon);
	Session session = AppPreferences.getInstance().getSession();
	String cookie = session.getToken();
	RestClient.getInstance().getPointsAtPos(cookie, regionId, lat, lon,
		new PointsResponseCallback(this, customPoint));
    }

    /**
     * Switches the address bar from the edit field to a text view showing street and house; the
     * tap button shows AddrPoint.getDisplayText instead.
     */
    void showAddress(AddrPoint point) {
	Button b = (Button) query.id(R.id.tapAddress).getView();
	String btnText = AddrPoint.getDisplayText(point);
	String addrText = point.getStname() + " " + point.getHouse();
	TextView tv = query.id(R.id.addressTextView).getTextView();
	tv.setVisibility(View.VISIBLE);
	tv.setText(addrText);
	query.id(R.id.addrEdit).getEditText().setVisibility(View.GONE);
	b.setText(btnText);
    }

}
