/*
 * Main activity that hosts every screen as a fragment in the single container R.id.flContent and
 * tracks its own navigation history in fragmentStack. It keeps the order being built (address
 * points and TripParams) in fields mirrored to AppPreferences, and calls RestClient with callback
 * objects that receive this activity. Lifecycle methods do the wiring: onCreate builds receivers,
 * the drawer and the first screen for the session; onStart/onStop and onResume/onPause each
 * register and unregister their own set of broadcast receivers. onResume also replays stored
 * events (rating, offer, cancellations, block) as broadcasts so the receivers show them. Address
 * and price changes request a new quote and broadcast trip_updated so fragments redraw.
 */
package com.weltelin.RusCabDriver.view.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.chat.ChatListFragment;
import com.weltelin.RusCabDriver.chat.RegistrationFragment;
import com.weltelin.RusCabDriver.dialogs.OfferFromDriverDialog;
import com.weltelin.RusCabDriver.location.MessagesFragment;
import com.weltelin.RusCabDriver.location.OrderTabsFragment;
import com.weltelin.RusCabDriver.location.SupportChatFragment;
import com.weltelin.RusCabDriver.fcm.RegistrationIntentService;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.model.Features;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.model.OfferData;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.User;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.service.LocationService;
import com.weltelin.RusCabDriver.service.TripStatusService;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.EventsChecker;
import com.weltelin.RusCabDriver.utils.KeyboardHider;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.LocationHelper;
import com.weltelin.RusCabDriver.utils.NotificationHelper;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;
import com.weltelin.RusCabDriver.utils.TripStatusManager;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Implements FragmentHost, so fragments navigate, change the title and control the drawer through
 * this activity instead of touching the FragmentManager themselves.
 */
public class ContainerActivity extends FragmentActivity implements FragmentHost {

	private BroadcastReceiver tripStatusReceiver;
	private BroadcastReceiver privateMessageReceiver;
	/**
	 * Set to null in onCreate and only read through getRoutePoints and hasRoute in this class.
	 */
	private ArrayList<GeoPoint> routePoints;
	AQuery query;
	/**
	 * Static so other classes can check it without an instance; true from onStart until onStop or
	 * onDestroy.
	 */
	public static boolean isStarted = false;
	/**
	 * Starts true and is false only between onResume and onPause.
	 */
	public static boolean isPaused = true;
	BroadcastReceiver pendingReceiver;
	long lastClickTime;
	int lastClickedId;
	private BroadcastReceiver registrationReceiver;
	private BroadcastReceiver chatMessageReceiver;

	static final String logTag = "ContainerActivity";

	private BroadcastReceiver offerReceiver;
	private BroadcastReceiver tripCompletedReceiver;
	private BroadcastReceiver driverCancelledReceiver;
	private BroadcastReceiver userBlockedReceiver;
	private BroadcastReceiver driverAtPointReceiver;
	private BroadcastReceiver driverComingReceiver;
	private BroadcastReceiver locationChangedReceiver;
	private BroadcastReceiver cityFetchedReceiver;
	private BroadcastReceiver noTripReceiver;
	private BroadcastReceiver restoreTripReceiver;
    /**
     * One listener shared by the drawer buttons wired in onCreate; it is built in the constructor
     * because it needs this instance.
     */
    View.OnClickListener clickListener;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1500 ms of it
     * leaves the screen.
     */
    private long lastBackPressTime;

	boolean homeEnabled;
	private boolean locationGranted;
	boolean cancelPending;
	boolean drawerOpen;
	TripParams tripParams;
	User user;
	Session session;
	private Location lastLocation;
	ArrayList<AddrPoint> addressPoints;
	int cityId;
	private String token;
	/**
	 * History used by onBackPressed: replaceFragment appends to it and back pops from it, because
	 * fragment transactions here are never added to the FragmentManager back stack.
	 */
	private List<Fragment> fragmentStack;
	/**
	 * Cached city features; null until setFeatures receives them, and getFeatures falls back to
	 * AppPreferences while it is null.
	 */
	private Features features;

	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	private float bonusBalance;
	/**
	 * Increases by one with each price quote request and is sent with it; createTrip sends -1
	 * instead.
	 */
	int priceRequestCount;

	/**
	 * Runs before onCreate, so only plain defaults are set here; the token starts empty, so
	 * loadCityFeatures skips the request until a real token is read.
	 */
	public ContainerActivity() {
		super();
		fragmentStack = new ArrayList<>();
		bonusBalance = 0.0f;
		token = "";
		features = null;
		priceRequestCount = 0;
		clickListener = new DebounceClickListener(this);
	}

	/**
	 * Pops the FragmentManager back stack down to and including its first entry, which leaves it
	 * empty; with no entries it does nothing.
	 */
	private void popToRoot() {
		FragmentManager fm = ContainerActivity.this
				.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack(fm.getBackStackEntryAt(0).getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	final void sendClearOrderBroadcast() {
		Intent intent = new Intent("com.weltelin.RusCabDriver.clear_order_ui");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Builds each receiver once, with a reference to this activity; registration is done in the
	 * lifecycle methods, so this must run in onCreate before onStart registers the first set.
	 */
	private void createReceivers() {
		registrationReceiver = new TokenSentReceiver(this);
		cityFetchedReceiver = new CityIdReceiver(this);
		locationChangedReceiver = new LocationReceiver(this);
		offerReceiver = new OfferDialogReceiver(this);
		tripCompletedReceiver = new RatingDialogReceiver(this);
		userBlockedReceiver = new UserBlockedReceiver(this);
		driverAtPointReceiver = new DriverAtPointReceiver(this);
		driverComingReceiver = new DebugReceiver(this);
		driverCancelledReceiver = new CancellationReceiver(this);
		noTripReceiver = new TripResetReceiver(this);
		tripStatusReceiver = new TripUpdatedRelay(this);
		restoreTripReceiver = new RestoreTripReceiver(this);
		privateMessageReceiver = new NewDriverMessageReceiver(this);
		chatMessageReceiver = new NewSupportMessageReceiver(this);
	}

	/**
	 * Uses an empty Session when none is stored; a session that is not logged in is reset and sent
	 * to registration with a cleared history, otherwise the client part and order tabs are shown.
	 */
	private void loadSession() {
		session = AppPreferences.getInstance().getSession();
		if (session == null) {
			session = new Session();
		}
		token = AppPreferences.getInstance().getSession().getToken();
		updateChatIndicators(session);
		if (!session.isLogin()) {
			resetSession();
			replaceFragmentAnimated(new RegistrationFragment(), true, true);
		} else {
			showClientPart();
			replaceFragment(new OrderTabsFragment(), true);
		}
		// Shows the bonus counter only when city features are already known; otherwise the call
		// does nothing visible.
		updateBonuses();

	}

	/**
	 * Sends the user to the home screen while this activity stays alive; onBackPressed uses it
	 * instead of finish while a trip is running.
	 */
	private void goHome() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startActivity(startMain);
	}

	/**
	 * Called only once a location permission is known to be granted; updates go to
	 * LocationUpdateListener and LocationService is started as well.
	 */
	private void requestLocation() {
		LocationHelper.requestLocation(ContainerActivity.this,
				new LocationUpdateListener(this));
		startLocationService();
	}

	/**
	 * Called from onResume and undone in onPause. The first five are local receivers and the last
	 * three are global Context receivers, so each sender must use the matching kind of
	 * sendBroadcast, as onResume does for trip_completed (local) and offer_received (global).
	 */
	private void registerReceivers() {
		LocalBroadcastManager.getInstance(this).registerReceiver(
				tripCompletedReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.trip_completed"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				registrationReceiver,
				new IntentFilter("registrationComplete"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				driverCancelledReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.driver_cancelled"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				userBlockedReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.user_blocked"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				driverAtPointReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.trip_driver_at_the_point"));
		registerReceiver(privateMessageReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.private_message"));
		registerReceiver(chatMessageReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.chat_message"));
		registerReceiver(offerReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.offer_received"));
	}

	/**
	 * Asks only when neither fine nor coarse location is granted, so either one is enough. Request
	 * code 98 is answered in onRequestPermissionsResult, where a denial finishes the activity.
	 */
	private void checkLocationPermission() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			String[] perms = new String[] {
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION };
			ActivityCompat.requestPermissions(this, perms, 98);
		} else {
			locationGranted = true;
			requestLocation();
		}
	}

	/**
	 * Must run in onCreate after query is created, because onConfigurationChanged and onPostCreate
	 * use drawerToggle.
	 */
	private void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new DrawerToggle(this, this, drawerLayout,
				R.drawable.button_menu, R.string.drawer_open,
				R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		setActionBarLayout(R.layout.fr_actionbar);
		LayoutUtils.applyTo(query.id(R.id.actionbarText).getView());
		// AQuery sets the view's single click listener, so this DrawerToggleListener replaces the
		// DrawerButtonListener that setActionBarLayout just put on the same button.
		query.id(R.id.sidebarButton).clicked(new DrawerToggleListener(this));

	}

	final void openDriverAtPos() {
		Intent intent = new Intent(ContainerActivity.this,
				DriverAtPos.class);
		startActivity(intent);
	}

	/**
	 * Opens the screen for the first kind of unread item for the session's role, unless that
	 * screen is already showing. It does nothing before any fragment is in the container. A commit
	 * after the state has been saved throws IllegalStateException, which is caught and only
	 * logged.
	 */
	private void showPendingFragment() {
		Fragment fragment = null;
		Session session = AppPreferences.getInstance().getSession();
		FragmentManager mgr = getSupportFragmentManager();
		Fragment currentFragment = mgr.findFragmentById(R.id.flContent);
		if (currentFragment == null)
			return;
		// Client priority: unread support chat wins over notifications or unread driver chats.
		if (session.isClient()) {
			if (session.isUnreadSupportChatForClientPresent()) {
				if (!(currentFragment instanceof SupportChatFragment))
					fragment = new SupportChatFragment();
			} else if (session.isNotificationPresentForClient()
					|| session.isUnreadChatClientWithDrivers()) {
				if (!(currentFragment instanceof MessagesFragment))
					fragment = new MessagesFragment();
			}
		} else {
            // Driver priority: unread support chat or notifications open MessagesFragment;
            // otherwise unread chats with clients open the chat list.
            if (session.isUnreadSupportChatForDriverPresent()
                    || session.isNotificationPresentForDriver()) {
				if (!(currentFragment instanceof MessagesFragment))
					fragment = new MessagesFragment();
			} else if (session.isUnreadChatDriverWithClients()) {
				if (!(currentFragment instanceof ChatListFragment))
					fragment = new ChatListFragment();
			}
		}
		if (fragment != null)
			try {
				showFragment(fragment);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
	}

	private void startLocationService() {
		Intent srvIntent = new Intent(this, LocationService.class);
		startService(srvIntent);
	}

	private void stopLocationService() {
		Intent srvIntent = new Intent(this, LocationService.class);
		stopService(srvIntent);
	}

	/**
	 * Must unregister the same five local receivers that registerReceivers adds; the three global
	 * ones are unregistered separately in onPause.
	 */
	private void unregisterLocalReceivers() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				registrationReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				tripCompletedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				driverCancelledReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				userBlockedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				driverAtPointReceiver);
	}

	/**
	 * Rebuilds each point's display text and title from the point itself; with a null or empty
	 * list nothing happens. set(i, point) writes back the same object.
	 */
	public void updateAddressDisplays() {
		if (addressPoints != null && addressPoints.size() >= 1) {
			for (int i = 0; i < addressPoints.size(); i++) {
				AddrPoint point = addressPoints.get(i);
				point.setDisplay(AddrPoint.getDisplayText(point));
				point.setTitle(AddrPoint.getDisplayText(point));
				addressPoints.set(i, point);
			}
		}
	}

	/**
	 * Re-reads session and token, saves the current points and params, and blanks both status
	 * strings before refreshing the trip status and its service. With a known city (non-zero id)
	 * it reports the city and loads its features; with 0 it fetches the city list instead.
	 */
	public void reloadSessionState() {
		session = AppPreferences.getInstance().getSession();
		token = AppPreferences.getInstance().getSession().getToken();
		AppPreferences.getInstance().setTripPoints(addressPoints);
		AppPreferences.getInstance().setTripParams(tripParams);
		StatusStr statusStr = new StatusStr();
		statusStr.setStatus1("");
		statusStr.setStatus2("");
		AppPreferences.getInstance().setTripStatusStr(statusStr);
		TripStatusManager.getInstance().refreshTripStatus();
		updateTripStatusService();
		cityId = AppPreferences.getInstance().getCurrentCityId();
		if (cityId != 0) {
			saveUserCity(cityId);
			loadCityFeatures();
		} else {
			loadCities();
		}
	}

	/**
	 * Uses the token of the stored session rather than the token field; the result arrives in
	 * RestoreTripCallback.
	 */
	public void restoreActiveTrip() {
		String token = AppPreferences.getInstance().getSession().getToken();
		RestClient.getInstance().restoreActiveTrip2(token, 1,
				new RestoreTripCallback(this));
	}

	public ArrayList<GeoPoint> getRoutePoints() {
		return routePoints;
	}

	/**
	 * resetSession stores a fresh logged-out client session; it is read back here and marked
	 * registered but not logged in before being saved again, then the client UI is hidden and the
	 * history cleared.
	 */
	public void logout() {
		resetSession();
		session = AppPreferences.getInstance().getSession();
		if (session == null) {
			session = new Session();
		}
		session.setRegistered(true);
		session.setLogin(false);
		AppPreferences.getInstance().setSession(session);
		clearClientUi();
		replaceFragmentAnimated(new RegistrationFragment(), true, true);
	}

	/**
	 * Never hides the button; clearClientUi does that. The balance is rounded to a whole number,
	 * e.g. 12.5f shows 13 and 12.4f shows 12.
	 */
	public void updateBonuses() {
		Features features = getFeatures();
		if (features != null && features.isCityHaveBonuses()) {
			query.id(R.id.bonusesButton).visible();
			int bonuses = Math.round(getBonusBalance());
			query.id(R.id.bonusesTextView).text(String.valueOf(bonuses));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 is the share chooser started in share(); shareTrip runs after it whatever the
		// result was.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				data.getAction();
			}
			shareTrip(AppPreferences.getInstance().getSession().getToken());
			break;
		case 300:
			// Only a cancelled result for code 300 shows the location toast; other result codes
			// pass through to super.
			if (resultCode == RESULT_CANCELED) {

				Toast.makeText(ContainerActivity.this,
						getString(R.string.location_unavailable),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// The order matters: an open drawer is closed first, then the own history is popped, and
		// only at the root does the double-press exit apply.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else if (fragmentStack.size() > 1) {
			// The removed top is the current screen; the new top is still in the list, so
			// showFragment's contains check does not add it a second time.
			fragmentStack.remove(fragmentStack.size() - 1);
			Fragment fragment = fragmentStack
					.get(fragmentStack.size() - 1);
			showFragment(fragment);
		} else {
			// Example: a press at t=10000 shows the toast and stores the time; a press at 11000
			// passes 11500 > 11000 and exits, while one at 12000 shows the toast again.
			if (lastBackPressTime + 1500 > System.currentTimeMillis()) {

				// While a client trip is running the activity goes to the background instead of
				// finishing.
				if (AppPreferences.getInstance().isTripStartedForClient())
					goHome();
				else
					finish();
			} else {
				Toast.makeText(this, getString(R.string.press_again_to_exit),
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// drawerToggle is created in setupDrawer during onCreate, so it exists whenever this runs.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		locationGranted = false;
		lastLocation = null;
		routePoints = null;
		// query, the receivers, the drawer and the button wiring below all depend on this layout
		// being set first.
		setContentView(R.layout.a_container);
		query = new AQuery(this);
		LayoutUtils.applyTo(query.id(R.id.drawer_layout).getView());
		createReceivers();
		// Keeps the keyboard hidden on entry and the screen on while this activity is visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cityId = AppPreferences.getInstance().getCurrentCityId();

		user = AppPreferences.getInstance().getUser();
		if (user == null) {
			user = new User();
		}

		// Must come after query is created, because it wires action bar views through it.
		setupDrawer();
		
		query.id(R.id.supportChat).clicked(clickListener);
		query.id(R.id.profileClientButton).clicked(clickListener);
		query.id(R.id.privateMessagesClientButton).clicked(clickListener);
		query.id(R.id.driverModeClientButton).gone();
		query.id(R.id.horoscopeclientButton).gone();
		query.id(R.id.favoritesClientButton).gone();
		query.id(R.id.shareButton).clicked(clickListener);
		query.id(R.id.exitButton).clicked(clickListener);

		// Restores the order being built from AppPreferences, with empty defaults when nothing is
		// stored.
		addressPoints = AppPreferences.getInstance().getTripPoints();
		if (addressPoints == null) {
			addressPoints = new ArrayList<>();
		}
		tripParams = AppPreferences.getInstance().getTripParams();
		if (tripParams == null) {
			tripParams = new TripParams();
		}

		// With fewer than two points there is no route, so any stored price and length are zeroed
		// and saved.
		if (addressPoints.size() < 2) {
			tripParams.setPrice(0);
			tripParams.setLength(0f);
			AppPreferences.getInstance().setTripParams(tripParams);
		}
		// Runs after the points and params are loaded, since a logged-out session resets them
		// through resetSession.
		loadSession();
		// The server is told of the stored city only when one is known (non-zero id).
		if (cityId != 0) {
			saveUserCity(cityId);
		} 
		RuscabDatabase.getInstance().deleteOldNotifications(10);
		// Returns early without a token or city, so on a fresh start nothing is requested here.
		loadCityFeatures();

	}

	@Override
	protected void onDestroy() {
		// Mirrors onStart; EventsChecker, left running by onPause during a trip, is stopped here.
		isStarted = false;
		if (AppPreferences.getInstance().getSession().isClient()) {
			if (pendingReceiver != null)
				unregisterReceiver(pendingReceiver);
		}

		Log.d("MAIN", "Activity destroed");
		EventsChecker.getInstance().stop();
		super.onDestroy();
	}

	/**
	 * Stores the new intent so that onResume, which follows, reads its ruscab_notify_extra.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			setIntent(intent);
			Log.d(logTag, "ONNEWINTENT");
		}
	}

	@Override
	protected void onPause() {
		// Mirrors onResume: location updates stop and the receivers registered there are removed,
		// while the onStart set stays until onStop.
		stopLocationService();
		unregisterLocalReceivers();
		// Persists the points so a restart rebuilds the order in onCreate.
		AppPreferences.getInstance().setTripPoints(addressPoints);
		// EventsChecker keeps running in the background only while a client trip has started.
		if (!AppPreferences.getInstance().isTripStartedForClient())
			EventsChecker.getInstance().stop();
		System.gc();
		// These three are global Context receivers and must be unregistered with the same Context
		// call that registered them in registerReceivers.
		unregisterReceiver(privateMessageReceiver);
		unregisterReceiver(chatMessageReceiver);
		unregisterReceiver(offerReceiver);
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle icon with the drawer's restored open or closed state.
		drawerToggle.syncState();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		// Answer to checkLocationPermission's request; only the first result is checked, and the
		// request lists coarse first, so coarse alone is enough. Denial closes the activity.
		case 98:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				locationGranted = true;
				requestLocation();
			} else {
				finish();
			}
			break;
		// Answer to checkStoragePermission; a grant is announced by local broadcast for whatever
		// screen was waiting to write.
		case 99:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LocalBroadcastManager
						.getInstance(this)
						.sendBroadcast(
								new Intent("com.weltelin.RusCabDriver.write_perm_granted"));
			} else {
				Toast.makeText(this,
						getString(R.string.sd_card_permission_required),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Read before anything else so that requests made during this resume use the current
		// session's token.
		token = AppPreferences.getInstance().getSession().getToken();
		super.onResume();
		isPaused = false;
		// A missing or empty registration id starts RegistrationIntentService; without Play
		// services no registration is attempted.
		if (checkPlayServices()) {
			if (AppPreferences.getInstance().getGcmRegId() == null
					|| AppPreferences.getInstance().getGcmRegId().isEmpty())
				startService(new Intent(this, RegistrationIntentService.class));
		}
		registerReceivers();
		checkLocationPermission();
		// Runs after the receivers are registered, so the broadcasts sent below reach them.
		showPendingFragment();
		// A stored rating is replayed as a local trip_completed for tripCompletedReceiver, but
		// only for a logged-in client.
		if (AppPreferences.getInstance().getTripRating() != null
				&& session.isClient() && session.isLogin()) {
			Intent intent = new Intent("com.weltelin.RusCabDriver.trip_completed");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		// Sent globally because offerReceiver was registered with Context.registerReceiver.
		if (AppPreferences.getInstance().getDriverSentOfferMessage() != null
				&& session.isClient() && session.isLogin()) {
			Intent intent = new Intent("com.weltelin.RusCabDriver.offer_received");
			sendBroadcast(intent);
		}
		// cancellation_type tells the receiver the source: 1 here for a driver cancel, 2 below for
		// a system cancel, and 3 from cancelTripByDriver.
		if (AppPreferences.getInstance().isDriverCancelled()) {
			Intent intent = new Intent("com.weltelin.RusCabDriver.driver_cancelled");
			intent.putExtra("cancellation_type", 1);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		if (AppPreferences.getInstance().isSystemCancelled()) {
			Intent intent = new Intent("com.weltelin.RusCabDriver.driver_cancelled");
			intent.putExtra("cancellation_type", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		if (AppPreferences.getInstance().isUserBlocked()) {
			Intent intent = new Intent("com.weltelin.RusCabDriver.user_blocked");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		TripStatusManager.getInstance().refreshTripStatus();
		updateTripStatusService();
		EventsChecker.getInstance().start();
		NotificationHelper.getInstance().clearMessages();
		// The default 0 matches no case in openFragmentForNotification, so an intent without the
		// extra opens nothing.
		Intent intent = getIntent();
		if (intent != null) {
			openFragmentForNotification(intent.getIntExtra(
					"ruscab_notify_extra", 0));
			// Removed so a later resume with the same intent does not open the screen again.
			intent.removeExtra("ruscab_notify_extra");
		}
		Log.d(logTag, "ONRESUME");
	}

	/**
	 * Registers the receivers that live from start to stop; only cityFetchedReceiver is local, so
	 * it is unregistered through LocalBroadcastManager in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
		EventsChecker.getInstance().start();
		registerReceiver(driverComingReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.driver_coming"));
		LocalBroadcastManager.getInstance(this).registerReceiver(cityFetchedReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.city_fetched"));
		registerReceiver(locationChangedReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.location_changed"));
		registerReceiver(noTripReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.no_trip"));
		registerReceiver(restoreTripReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.restore_trip"));
		registerReceiver(tripStatusReceiver, new IntentFilter(
				"com.weltelin.RusCabDriver.trip_status_updated"));
	}

	@Override
	protected void onStop() {
		// Must unregister exactly the onStart set, each with the same kind of registration.
		isStarted = false;

		unregisterReceiver(locationChangedReceiver);
		unregisterReceiver(driverComingReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cityFetchedReceiver);
		unregisterReceiver(noTripReceiver);
		unregisterReceiver(restoreTripReceiver);
		unregisterReceiver(tripStatusReceiver);
		super.onStop();
	}

	/**
	 * Returns true at once when write access is granted; otherwise it asks with code 99 and
	 * returns false, and the caller must wait for the write_perm_granted broadcast.
	 */
	public boolean checkStoragePermission() {
		List<String> permissions = new ArrayList<String>();
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!permissions.isEmpty()) {
			String[] stockArr = new String[permissions.size()];
			stockArr = permissions.toArray(stockArr);
			ActivityCompat.requestPermissions(this, stockArr, 99);
			return false;
		}
		return true;
	}

	/**
	 * Keeps TripStatusService running exactly while a client trip has started; the running check
	 * avoids redundant start and stop calls.
	 */
	public void updateTripStatusService() {
		if (AppPreferences.getInstance().isTripStartedForClient()) {
			if (!isServiceRunning(TripStatusService.class))
				startService(new Intent(this, TripStatusService.class));
		} else {
			if (isServiceRunning(TripStatusService.class))
				stopService(new Intent(this, TripStatusService.class));
		}
	}

	/**
	 * Returns true only on SUCCESS. A recoverable error shows the platform dialog, whose cancel
	 * goes to CancelFinishListener; an unrecoverable one just returns false.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						9000,
						new CancelFinishListener(this)).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Ready means at least two points, a positive length and price, and a base price of at least
	 * 0; the params are re-read from AppPreferences through getTripParams.
	 */
	public boolean isTripReady() {
		TripParams tripParams = getTripParams();
		return addressPoints != null && addressPoints.size() > 1
				&& tripParams.getLength() > 0f
				&& tripParams.getBase_price() >= 0 && tripParams.getPrice() > 0;
	}

	public void loadCities() {
		RestClient.getInstance().getCities(0, new CitiesCallback(ContainerActivity.this));
	}

	/**
	 * Clears city, bonuses, features, token, trip data and trip flags in AppPreferences. The local
	 * session and user shadow the fields, which keep their old values until they are re-read, as
	 * logout does.
	 */
	public void resetSession() {

		cityId = 0;
		AppPreferences.getInstance().setCurrentCityId(cityId);
		AppPreferences.getInstance().setCurrentName("");
		setBonusBalance(0.0f);
		setFeatures(null);
		AppPreferences.getInstance().setFeatures(null);
		Session session = new Session();
		session.setLogin(false);
		session.setClient(true);
		User user = new User();
		token = "";
		setTripParams(new TripParams());
		addressPoints = new ArrayList<>();
		AppPreferences.getInstance().setTripPoints(addressPoints);
		AppPreferences.getInstance().setSession(session);
		AppPreferences.getInstance().setUser(user);
		AppPreferences.getInstance().setTripStartedForClient(false);
		AppPreferences.getInstance().setTripGeted(false);
		AppPreferences.getInstance().setClientAboard(false);
	}

	/**
	 * Hides the client views and empties both stored support chat lists.
	 */
	public void clearClientUi() {
		query.id(R.id.bonusesButton).gone();
		query.id(R.id.clientPartLayout).gone();
		AppPreferences.getInstance().setSupportChat(
				new ArrayList<>());
		AppPreferences.getInstance().setSupportChatDriver(
				new ArrayList<>());
	}

	public String getToken() {
		return token;
	}

	/**
	 * Always re-reads AppPreferences and overwrites the field, so changes to tripParams not saved
	 * through setTripParams are lost here; never returns null.
	 */
	public TripParams getTripParams() {
		tripParams = AppPreferences.getInstance().getTripParams();
		if (tripParams == null) {
			tripParams = new TripParams();
		}
		return tripParams;
	}

	public ArrayList<AddrPoint> getAddressPoints() {
		return addressPoints;
	}

	public float getBonusBalance() {
		return bonusBalance;
	}

	/**
	 * Prefers the cached field, then the stored copy, which is not copied into the field. When
	 * neither exists it starts a features request and returns null for now.
	 */
	public Features getFeatures() {
		if (features != null)
			return features;
		Features storedFeatures = AppPreferences.getInstance().getFeatures();
		if (storedFeatures == null)
			loadCityFeatures();
		return storedFeatures;
	}

	public boolean hasRoute() {
		return routePoints != null && routePoints.size() > 0;
	}

	public void setManagerChatMissed(boolean state) {
		if (state) {
			query.id(R.id.ivDrawerChatWithManagerMissed).visible();
		} else {
			query.id(R.id.ivDrawerChatWithManagerMissed).gone();
		}
	}

	/**
	 * An out-of-range index removes nothing but still saves and broadcasts. Example: with 3
	 * points, removing index 1 leaves 2 and asks for a new quote; with 2 points, removing one
	 * zeroes price and length.
	 */
	public void removeAddressPoint(int index) {
		if (addressPoints != null && addressPoints.size() > index) {
			addressPoints.remove(index);
		}
		TripParams params = getTripParams();
		AppPreferences.getInstance().setTripPoints(addressPoints);

		if (addressPoints.size() > 1) {
			requestTripCreation();
		} else {
			params.setPrice(0);
			params.setLength(0);
		}
		setTripParams(params);
		Intent intent = new Intent("com.weltelin.RusCabDriver.trip_updated");
		sendBroadcast(intent);
	}

	/**
	 * Here only unlocks the drawer; fragmentStack is left as it is.
	 */
	@Override
	public void clearBackStack() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * 1 opens the chat, 2 the support chat and 3 the offer dialog; any other value does nothing.
	 */
	public void openFragmentForNotification(int notify) {
		Fragment fr = null;
		switch (notify) {
		case 1:
			fr = new ChatFragment();
			break;
		case 2:
			fr = new SupportChatFragment();
			break;
		case 3:
			showOfferDialog();
			break;
		}
		if (fr != null) {
			try {
				showFragment(fr);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The static dialogShown flag stops a second dialog. A stored offer is also saved as a
	 * notification before being shown; with none stored nothing happens.
	 */
	public void showOfferDialog() {
		if (OfferFromDriverDialog.dialogShown)
			return;
		OfferData offerData = AppPreferences.getInstance().getOfferData();
		if (offerData != null) {
			RuscabDatabase.getInstance().saveNotification(
					1,
					getString(R.string.newOffersreceived),
					offerData.getCar()
							+ " "
							+ getString(R.string.offer_price_from_driver,
									String.valueOf(offerData.getPrice())));
			OfferFromDriverDialog offerDialog = new OfferFromDriverDialog();
			offerDialog.setOfferData(offerData.getCar(),
					String.valueOf(offerData.getPrice()), offerData);
			offerDialog.show(getSupportFragmentManager(), "offerdialog");
		}
	}

	@Override
	public void hideDrawerButton() {
		query.id(R.id.sidebarButton).gone();
	}

	/**
	 * Skipped while no city is known (id 0). The counter is raised before the call, so the first
	 * quote is sent with 1; the result goes to TripPriceUpdateCallback.
	 */
	public void requestTripCreation() {
		String token = AppPreferences.getInstance().getSession().getToken();

		int cityId = AppPreferences.getInstance().getCurrentCityId();
		if (cityId == 0) {
			return;
		}
		TripPriceUpdateCallback callback = new TripPriceUpdateCallback(this);
		priceRequestCount++;
		RestClient.getInstance().createTrip3(token, cityId, 1, addressPoints,
				tripParams, priceRequestCount, callback);
	}

	/**
	 * Clears the list and params in place, so anyone holding the list from getAddressPoints sees
	 * it empty too. The bonus balance is reloaded afterwards when the city has bonuses.
	 */
	public void resetTrip() {
		Car car = new Car();
		addressPoints.clear();
		tripParams.clear();
		AppPreferences.getInstance().setTripPoints(addressPoints);
		AppPreferences.getInstance().setTripParams(tripParams);
		AppPreferences.getInstance().setCar(car);
		AppPreferences.getInstance().setTripStartedForClient(false);
		AppPreferences.getInstance().setTripGeted(false);
		AppPreferences.getInstance().setClientAboard(false);
		AppPreferences.getInstance().setDriverArrived(false);
		AppPreferences.getInstance().setDriverComing(false);
		updateTripStatusService();
		Features features = getFeatures();
		if (features != null && features.isCityHaveBonuses())
			loadBonusBalance(getToken());
		Intent intent = new Intent("com.weltelin.RusCabDriver.trip_updated");
		sendBroadcast(intent);
	}

	/**
	 * Skips when a trip has already started or no city is known; both checks run before the
	 * progress dialog, so an early return shows none.
	 */
	public void createTrip() {
		if (AppPreferences.getInstance().isTripStartedForClient())
			return;
		AppPreferences.getInstance().setTripParams(tripParams);
		AppPreferences.getInstance().setTripPoints(addressPoints);
		String token = AppPreferences.getInstance().getSession().getToken();
		int currentCity = AppPreferences.getInstance().getCurrentCityId();
		if (currentCity == 0) {
			return;
		}
		// A modal, non-cancellable dialog that CreateTripCallback receives so it can dismiss it
		// when the request ends.
		ProgressDialog progressDialog = ProgressDialog.show(this, "",
				getString(R.string.create_trip_progress), true, false);
		// Display texts are rebuilt right before the points are sent, after they were saved above.
		updateAddressDisplays();
		AppPreferences.getInstance().setTripStatus(254);
		RestClient.getInstance().createTrip3(token, currentCity, 0,
				addressPoints, tripParams, -1, new CreateTripCallback(this, progressDialog));
	}

	/**
	 * Package-visible; only shows a toast and changes no state.
	 */
	void onCreateTripRefused() {
		Toast.makeText(this, R.string.you_got_order, Toast.LENGTH_LONG).show();
	}

	/**
	 * Always returns true; the outcome arrives later in CancelOrderCallback along with the
	 * progress dialog to dismiss.
	 */
	public boolean cancelOrder() {
		ProgressDialog progressDialog = ProgressDialog
				.show(this, "", getString(R.string.cancelOrderProgress), true,
						false);
		String token = AppPreferences.getInstance().getSession().getToken();
		RestClient.getInstance().cancelOrderCustomer(token,
				0, new CancelOrderCallback(this, progressDialog));
		return true;
	}

	/**
	 * Uses the token field but the city from AppPreferences; nothing is sent if either is missing.
	 */
	public void loadCityFeatures() {
		String token = getToken();
		int cityId = AppPreferences.getInstance().getCurrentCityId();
		if (token == null || token.equals("") || cityId == 0)
			return;
		RestClient.getInstance().getCityFeatures(token, cityId, new CityFeaturesCallback(this));
	}

	/**
	 * Clears the trip flags, resets the order, then tells local listeners with cancellation_type
	 * 3.
	 */
	public void cancelTripByDriver() {
		AppPreferences.getInstance().setTripStartedForClient(false);
		AppPreferences.getInstance().setClientAboard(false);
		AppPreferences.getInstance().setTripGeted(false);
		resetTrip();
		updateTripStatusService();
		Intent intent = new Intent("com.weltelin.RusCabDriver.driver_cancelled");
		intent.putExtra("cancellation_type", 3);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Replaces the action bar with a custom layout and wires its two sidebar buttons, so
	 * setupDrawer must run after this for its own listener to take effect.
	 */
	public void setActionBarLayout(int id) {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(id);
		query.id(R.id.sidebarButtonmap).clicked(new DrawerButtonListener(this));
		query.id(R.id.sidebarButton).clicked(new DrawerButtonListener(this));
	}

	/**
	 * Popping to root leaves the FragmentManager back stack empty behind the newly visible client
	 * layout.
	 */
	@Override
	public void showClientPart() {
		query.id(R.id.clientPartLayout).visible();
		popToRoot();
	}

	/**
	 * An active or connecting network means the server failed, so that message is shown; otherwise
	 * the connection message.
	 */
	@Override
	public void onRequestFailed() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			Toast.makeText(this, R.string.servererror, Toast.LENGTH_LONG)
					.show();

		} else {
			Toast.makeText(this, R.string.connection, Toast.LENGTH_LONG).show();
		}
	}

	public void loadBonusBalance(String token) {
		RestClient.getInstance().getBonuseBalance(token, new BonusesCallback(ContainerActivity.this));
	}

	/**
	 * While no city is known (cityId 0), every update triggers another city lookup; cityId is
	 * re-read only in onCreate, reloadSessionState and resetSession.
	 */
	public void onLocationChanged(Location location) {
		AppPreferences.getInstance().setLocation(
				new MyLocation(location.getLatitude(), location.getLongitude()));
		lastLocation = location;
		if (cityId == 0) {
			loadCityByPosition(location.getLatitude(), location.getLongitude());
		}
	}

	/**
	 * Before a trip starts the price changes locally; after it starts the change goes to the
	 * server, unless the trip has already been taken. A zero price cannot go down.
	 */
	public void changePrice(int diff) {
		TripParams params = getTripParams();
		if (params.getPrice() == 0 && diff < 0)
			return;
		if (!AppPreferences.getInstance().isTripStartedForClient()) {
			int price = params.getPrice();
			int basePrice = params.getBase_price();
			// the price may not go below 70% of the base price
			if (price + diff >= 0.7 * basePrice) {
				// Example: base 100, price 75, diff -10 gives 65 < 70, so the price stays and
				// nothing is broadcast; diff -5 gives exactly 70 and is accepted.
				price = price + diff;
			}
			if (price != params.getPrice()) {
				params.setPrice(price);
				setTripParams(params);
				sendBroadcast(new Intent("com.weltelin.RusCabDriver.trip_updated"));
			}
		} else {
			if (!AppPreferences.getInstance().isTripGeted()) {
				String token = AppPreferences.getInstance().getSession()
						.getToken();
				RestClient.getInstance().changePrice(token, diff,
						1, new ChangePriceCallback(ContainerActivity.this));
			}
		}
	}

	@Override
	public void lockDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	public void setNavigationIcon(int id) {
			query.id(R.id.sidebarButton).image(id);		
	}

	/**
	 * A non-null value is persisted and loads the bonus balance when the city has bonuses; null
	 * clears only the field, and resetSession clears the stored copy separately.
	 */
	public void setFeatures(Features features) {
		if (features != null) {
			if (features.isCityHaveBonuses())
				loadBonusBalance(getToken());
			AppPreferences.getInstance().setFeatures(features);
		}
		this.features = features;
	}

	public void setCancelPending(boolean cancelPending) {
		this.cancelPending = cancelPending;
	}

	/**
	 * Offers the share text only to apps from the fixed package list below, matched on lowercase
	 * package names. One match gives a one-item dialog; several give a chooser; none give a
	 * message; if no app takes text/plain at all, nothing is shown. Any exception is only logged.
	 */
	@Override
	public void share(String text) {
		List<String> mNativeShareApps = new ArrayList<String>();
		mNativeShareApps.add("com.facebook.katana");
		mNativeShareApps.add("com.vkontakte.android");
		try {
			List<Intent> targetedShareIntents = new ArrayList<>();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(Intent.ACTION_SEND);
					targetedShare.setType("text/*");

					if (mNativeShareApps.contains(info.activityInfo.packageName
							.toLowerCase())) {
						targetedShare.putExtra(Intent.EXTRA_TEXT, "https://share.example/ "
								+ getString(R.string.sharetext));
						targetedShare.putExtra(Intent.EXTRA_SUBJECT, "subject");
						targetedShare
								.setPackage(info.activityInfo.packageName
										.toLowerCase());
						targetedShareIntents.add(targetedShare);
					}
				}
				if (targetedShareIntents.size() > 0) {
					if (targetedShareIntents.size() == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ContainerActivity.this, R.style.PauseDialog);
						builder.setTitle(getString(R.string.share));
						PackageManager packageManager = getApplicationContext()
								.getPackageManager();
						ApplicationInfo applicationInformation;
						try {
							applicationInformation = packageManager
									.getApplicationInfo(
											targetedShareIntents.get(0)
													.getPackage(), 0);
						} catch (final PackageManager.NameNotFoundException e) {
							applicationInformation = null;
						}
						// Falls back to "(unknown)" when the package cannot be found.
						final String applicationName = (String) ((applicationInformation != null) ? packageManager
								.getApplicationLabel(applicationInformation)
								: "(unknown)");
						builder.setItems(
								new CharSequence[] { applicationName },
								new ShareDialogListener(ContainerActivity.this,
										targetedShareIntents));
						builder.setCancelable(true);
						AlertDialog shareDialog = builder.create();
						shareDialog.setCanceledOnTouchOutside(true);
						shareDialog.show();
					} else {
						// The first intent is taken out to be the chooser's main target, so it is
						// not also listed among the initial intents.
						Intent chooserIntent = Intent.createChooser(
								targetedShareIntents.remove(0),
								getString(R.string.share));
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
								targetedShareIntents.toArray(new Parcelable[] {}));
						// Result code 1 is handled in onActivityResult, which then calls
						// shareTrip.
						startActivityForResult(chooserIntent, 1);
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ContainerActivity.this, R.style.PauseDialog);
					builder.setMessage(getString(R.string.youhavenoapps));
					builder.setCancelable(false).setPositiveButton(
							getString(R.string.close),
							new CancelDialogListener(ContainerActivity.this));
					builder.setCancelable(true);
					AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDriverChatMissed(boolean state) {
		if (state) {
			query.id(R.id.ivDrawerChatWithDriverMissed).visible();
		} else {
			query.id(R.id.ivDrawerChatWithDriverMissed).gone();
		}
	}

	@Override
	public void hideKeyboard() {
		// Here only shows the sidebar button again.
		query.id(R.id.sidebarButton).visible();
	}

	public void loadCityByPosition(double latitude, double longitude) {
		RestClient.getInstance().getCityByPos("", latitude, longitude, new CityByPosCallback(this));
	}

	public void shareTrip(String token) {
		RestClient.getInstance().sharing(token, new SharingCallback(this));
	}

	/**
	 * Matches by full class name against the running services reported by ActivityManager.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public void setBonusBalance(float bonusBalance) {
		this.bonusBalance = bonusBalance;
	}

	/**
	 * Only client sessions change the indicators; for drivers they keep their previous state.
	 */
	void updateChatIndicators(Session session) {
		if (session.isClient()) {
			if (session.isNotificationPresentForClient()
					|| session.isUnreadChatClientWithDrivers())
				setDriverChatMissed(true);
			else
				setDriverChatMissed(false);
			if (session.isUnreadSupportChatForClientPresent()) {
				setManagerChatMissed(true);
			} else {
				setManagerChatMissed(false);
			}
		}
	}

	@Override
	public void saveUserCity(int cityId) {
		// Uses the token field, so with a still-empty token the request is sent without the
		// session's token.
		RestClient.getInstance().saveUserCity(getToken(), cityId, new SaveUserCityCallback(this));
	}

	@Override
	public void showFragment(Fragment fragment) {
		replaceFragment(fragment, true);
	}

	@Override
	public void replaceFragment(Fragment nextFragment,
			boolean addToBackStack) {
		replaceFragment(nextFragment, null, addToBackStack, false);
	}

	@Override
	public void replaceFragmentAnimated(
			Fragment nextFragment,
			boolean addToBackStack, boolean clearStack) {
		replaceFragment(nextFragment, null, addToBackStack, clearStack);
	}

	/**
	 * clearStack empties the history first; addToBackStack appends the fragment unless that same
	 * instance is already listed. The container is always replaced with fade animations and never
	 * added to the FragmentManager back stack, so back navigation relies on fragmentStack; commit
	 * runs asynchronously.
	 */
	public void replaceFragment(Fragment nextFragment,
			String fragmentTag, boolean addToBackStack, boolean clearStack) {
		if (clearStack)
			fragmentStack.clear();
		if (addToBackStack && !fragmentStack.contains(nextFragment))
			fragmentStack.add(nextFragment);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout,
				R.anim.fadein, R.anim.fadeout);
		if (fragmentTag != null) {
			transaction.replace(R.id.flContent, nextFragment, fragmentTag)
					.commit();
		} else {
			transaction.replace(R.id.flContent, nextFragment).commit();
		}
	}

	@Override
	public void goBack() {
		// Then follows the same path as the back key, so it may close the drawer, show the exit
		// toast or leave the screen.
		KeyboardHider.hideKeyboardFor(this);
			onBackPressed();		
	}

	@Override
	public void setTitle(String title) {
		query.id(R.id.actionbarText).text(title);
	}



	@Override
	public void setHomeEnabled(boolean state) {
		homeEnabled = state;
	}

	public void rateTrip(String token, int id, int rating) {
		RestClient.getInstance().ratingTrip(token, id, rating, new TripRatingCallback(this));
	}

	/**
	 * A null offer is ignored; the dialog goes to AcceptOfferCallback along with the offer to act
	 * on.
	 */
	public void acceptOffer(OfferData offer) {
		if (offer == null)
			return;
		String token = getToken();
		ProgressDialog progressDialog = ProgressDialog
				.show(this, "", getString(R.string.offer_accept_progress),
						true, false);
		RestClient.getInstance().confirmOrder(token, offer.getId(),
				new AcceptOfferCallback(this, progressDialog, offer));
	}

	public void declineOffer(OfferData offer) {
		if (offer == null)
			return;
		String token = getToken();
		ProgressDialog progressDialog = ProgressDialog
				.show(this, "", getString(R.string.offer_decline_progress),
						true, false);
		RestClient.getInstance().cancelOrderWithPrice(token, offer.getId(),
				new DeclineOfferCallback(this, progressDialog));
	}

	/**
	 * Writes both the field and AppPreferences, keeping getTripParams, which reads AppPreferences,
	 * in step.
	 */
	public void setTripParams(TripParams customerTariff) {
		tripParams = customerTariff;
		AppPreferences.getInstance().setTripParams(tripParams);
	}

	public void switchCustomer(String token, String identity) {
		RestClient.getInstance().switchCustomer(token, identity, new SwitchCustomerCallback(this));
	}

	/**
	 * At most four points are kept; a fifth is ignored without a broadcast. Each point takes the
	 * current city id, and reaching a second point asks for a quote, e.g. adding to 1 point gives
	 * 2 and a quote.
	 */
	public void addAddressPoint(String city, AddrPoint point) {
		if (addressPoints == null || addressPoints.size() >= 4) {
			return;
		}
		point.setCityID(AppPreferences.getInstance().getCurrentCityId());
		point.setDisplay(AddrPoint.getDisplayText(point));
		point.setType(AddrPoint.TP_POINT);
		addressPoints.add(point);

		if (addressPoints.size() > 1)
			requestTripCreation();
		Intent intent = new Intent("com.weltelin.RusCabDriver.trip_updated");
		sendBroadcast(intent);
	}
}
