/*
 * Starting the service begins osmdroid GPS updates with this object as the consumer. Each fix is
 * stored and, unless it is null or a coordinate is exactly zero, broadcast inside the package.
 * Destroying the service stops the provider. The provider is built in onCreate, which the system
 * runs before onStartCommand.
 */
package com.weltelin.RusCabDriver.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.weltelin.RusCabDriver.R;

import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

/**
 * Started service that rebroadcasts osmdroid GPS fixes, to this app only, as "location_changed"
 * with "lat" and "lon" extras. Binding is not offered.
 */
public class LocationService extends Service implements IMyLocationConsumer {

    private static final String TAG = LocationService.class.getSimpleName();
    private GpsMyLocationProvider provider;
    /**
     * Holds the latest value passed to onLocationChanged, null included, before any filtering
     * happens.
     */
    private Location lastLocation;

    @Override
    public void onLocationChanged(final Location location, final IMyLocationProvider source) {
        lastLocation = location;
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // A fix with latitude or longitude exactly 0.0 is dropped without a broadcast, though
            // lastLocation has already been updated to it.
            if (lat==0 || lon==0) return;

            Intent intent = new Intent("com.weltelin.RusCabDriver.location_changed");
            intent.putExtra("lat",lat);
            intent.putExtra("lon",lon);
            // Naming the package limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

        }
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"created");
        provider = new GpsMyLocationProvider(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG,"destroyed");
        try {
            // stopLocationProvider may throw SecurityException. It is caught so that the field is
            // still cleared afterwards.
            if (provider!=null) provider.stopLocationProvider();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        provider = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG,"onstartcommand.");
        // The system restarts a sticky service with a null intent, and in that case the provider
        // is not started here.
        if (intent != null) {
            Log.i(TAG,"onstartcommand. Intent != null");
            try {
                // Without location permission this throws SecurityException. A short toast asks
                // for the permission, and the service keeps running without updates.
                provider.startLocationProvider(this);
            } catch (SecurityException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.location_permission_required), Toast.LENGTH_SHORT).show();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent on that restart.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
