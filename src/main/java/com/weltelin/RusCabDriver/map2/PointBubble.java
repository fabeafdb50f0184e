/*
 * osmdroid info window that writes the opened marker's title into the bubble_title view of the
 * given layout; onClose does nothing.
 */
package com.weltelin.RusCabDriver.map2;

import android.widget.TextView;

import com.weltelin.RusCabDriver.R;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;
import org.osmdroid.views.overlay.Marker;

public class PointBubble extends MarkerInfoWindow {

    public PointBubble(final int layoutResId, final MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public void onOpen(final Object item) {
        // The item must be a Marker. Any other type throws ClassCastException.
        String title = ((Marker) item).getTitle();
        TextView txtView = mView.findViewById(R.id.bubble_title);
        // A layout without bubble_title opens with its text left as it is.
        if ( txtView != null )
            txtView.setText(title);
    }
    
    @Override
    public void onClose() {
    }
}
