/*
 * Shows nearby drivers and the user's point on an osmdroid map. The MapView is built in initMap,
 * either at once when storage permission is already held or later when WritePermReceiver gets the
 * permission broadcast. Until then mapView is null, and refresh and drawCars do nothing. Drivers
 * set through setNearDrivers are held in pendingDrivers and drawn by refresh, which also centres
 * the map and places a single "ME" marker.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.map2.PointBubble;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.CarNear;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.MapController;

public class NearDriversMapFragment extends Fragment {
    private MapController mapController;
    private ArrayList<CarNear> nearDrivers;
    private AQuery query;
    /**
     * Set to 15 in initMap and applied by showPoint.
     */
    private int zoomLevel; //Текущий уровень масштабирования
    MapView mapView;  //osm-чный класс
    private boolean mapInitialized = false;
    private boolean locationReady=false;
    /**
     * Holds the markers from the last drawCars call so the next call can take them off the map.
     */
    private ArrayList<Marker> carMarkers=null;
    /**
     * Item list for myLocationOverlay, which holds at most the one "ME" marker.
     */
    private ArrayList<OverlayItem> myLocationItems=null;
    ArrayList<CarNear> pendingDrivers;
    private ItemizedIconOverlay<OverlayItem> cabOverlay=null;
    private ItemizedIconOverlay<OverlayItem> myLocationOverlay=null;

    private ScheduledExecutorService scheduler;

    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    private BroadcastReceiver permissionReceiver = new WritePermReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_near_drivers_map, container, false);
        LayoutUtils.setupView(view);
        query = new AQuery(view);


        ((FragmentHost) getActivity()).setTitle(getString(R.string.nearest_drivers));
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((ContainerActivity) getActivity()).setCancelPending(true);
        ((FragmentHost) getActivity()).setHomeEnabled(true);
        ((FragmentHost) getActivity()).lockDrawer();

        ViewUtils.hideKeyboard(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            nearDrivers = bundle.getParcelableArrayList("near_drivers_list");
        }
        if (nearDrivers == null) nearDrivers = new ArrayList<>();
        carMarkers = new ArrayList<>();
        myLocationItems = new ArrayList<>();
        query = new AQuery(view);

        // Registered before the permission check, so a grant that comes later can still build the
        // map.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(permissionReceiver, new IntentFilter("com.weltelin.RusCabDriver.write_perm_granted"));

        // A null mapView means the map is not built yet, and map methods return early.
        mapView = null;
        if (((ContainerActivity)getActivity()).checkStoragePermission()) {
            initMap();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onDestroyView() {
        //unregister reception of write perm
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(permissionReceiver);

        super.onDestroyView();
        stopUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Redraws only after the map exists; before that, WritePermReceiver performs the first
        // refresh.
        if (mapView != null) refresh();
    }
    public void setNearDrivers(ArrayList<CarNear> drivers) {
        // Only stores the list; it is drawn on the next refresh.
        pendingDrivers = drivers;
    }

    public void refresh() {
        if (mapView == null) return;
        if (pendingDrivers != null)
            drawCars(pendingDrivers);
        centerOnUser();
    }

    /**
     * Falls back to the saved location. A non-null first address point replaces it only once
     * mapController exists. With points [A], the map centres on A.
     */
    public void centerOnUser() {
        MyLocation loc = AppPreferences.getInstance().getLocation();
        double lat = loc.getLat();
        double lng = loc.getLon();
        ArrayList<AddrPoint> pts = ((ContainerActivity) getActivity()).getAddressPoints();
        if (pts!=null && pts.size()>0) {
            AddrPoint firstPoint=pts.get(0);
            if (firstPoint!=null && mapController != null) {
                lat=firstPoint.getLat();
                lng=firstPoint.getLon();
            }
        }
        showPoint(new GeoPoint(lat, lng));
    }

    public void placeMyLocationMarker(GeoPoint loc) {
        // The overlay is created once and added to the map on first use.
        if (myLocationOverlay==null) { //create overlay for my position marker
            myLocationOverlay = new ItemizedIconOverlay(getContext(), myLocationItems, new CarMarkerTapListener(this));
            mapView.getOverlays().add(myLocationOverlay);
        }

        // The previous marker at index 0 is removed before the new one is added, keeping a single
        // "ME" marker.
        if (myLocationItems.size()>0) myLocationOverlay.removeItem(0);
        OverlayItem myMarker = new OverlayItem("ME", "IAM", new GeoPoint(loc.getLatitude(),
                loc.getLongitude()));

        myMarker.setMarker(ContextCompat.getDrawable(getActivity(), R.drawable.pin_22));
        myLocationOverlay.addItem(myMarker);
    }

    public void showPoint(GeoPoint point) {
        // Needs mapController from initMap. Callers reach this through refresh, which returns
        // while the map is missing.
        mapController.setZoom(zoomLevel);

        mapController.setCenter(point);
        mapController.animateTo(point);

        placeMyLocationMarker(point);

    }





/**
     * multi-draw car marker
     */
    public void drawCars(ArrayList<CarNear> pts) {
        if (mapView  == null) return;
        if (!isAdded()) return;
        // An empty or null list leaves the previous markers in place.
        if (pts == null || pts.size() < 1) return; //wrong list
        if (carMarkers == null) return; // nothing to do

        // The markers of the last drawing are taken off the map first.
        mapView.getOverlays().removeAll(carMarkers);
        carMarkers.clear();
        for (int i = 0; i < pts.size(); i++) {
            CarNear p = pts.get(i);
            Marker carMarker = new Marker(mapView);
            carMarker.setPosition(new GeoPoint(p.lat, p.lon));
            carMarker.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.pin_2));
            // Anchors the bottom centre of the icon on the driver's position.
            carMarker.setAnchor(0.5f, 1.0f);
            carMarker.setTitle(p.car);

            carMarker.setInfoWindow(new PointBubble(R.layout.osm_car_title, mapView));
            // The info window of every marker is opened right away, not on tap.
            carMarker.showInfoWindow();
            mapView.getOverlays().add(carMarker);
            carMarkers.add(carMarker);
        }
        // Redraws the map so the changed overlays appear.
        mapView.invalidate();
    }

    //init map: create MapView inside the container
    final void initMap() {
        //Просто находим в контейнере вьюшку

        //init mapDisplay
        RelativeLayout frame = (RelativeLayout) query.id(R.id.mapview).getView();
        // A new MapView fills the mapview container. Calling initMap again adds another view to
        // the same frame.
        mapView = new MapView(getContext());
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        frame.addView(mapView);

        mapView.setMultiTouchControls(true);


        final float density = App.getAppContext().getResources().getDisplayMetrics().density;
        final String tile_url = "https://tiles.example/osm_tiles/";
        // Tiles come from one base URL, for zoom levels 0 to 18, as 256-pixel PNG images.
        mapView.setTileSource(new RusCabTileSource(this, "RUS-CAB GEO",
                        0, 18, 256, ".png",
                        new String[]{tile_url}));

        zoomLevel = 15;
        // With the same minimum and maximum, the map stays at zoom level 15.
        mapView.setMinZoomLevel(Double.valueOf(zoomLevel));
        mapView.setMaxZoomLevel(Double.valueOf(zoomLevel));

        mapView.setMapListener(new MapEventHandler(this));
        mapView.setOnTouchListener(new NearDriversMapTouchListener(this));
        // Assigned last; showPoint and centerOnUser depend on it being non-null.
        mapController = (MapController) mapView.getController();
    }

    public void stopUpdates() {
        // Does nothing while scheduler is null.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

}
