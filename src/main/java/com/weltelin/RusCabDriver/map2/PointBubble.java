package com.weltelin.RusCabDriver.map2;

import android.widget.TextView;

import com.weltelin.RusCabDriver.R;

import org.osmdroid.views.MapView;
import org.osmdroid.views.a.a.c_2;
import org.osmdroid.views.a.m;

public class PointBubble extends c_2 {

    public PointBubble(final int layoutResId, final MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public void a(final Object item) {
        // The item must be an m. Any other type throws ClassCastException.
        String title = ((m) item).f();
        TextView txtView = (TextView) a.findViewById(R.id.bubble_title);
        // A layout without bubble_title is allowed, and the text is then left unset.
        if ( txtView != null )
            txtView.setText(title);
    }
    
    @Override
    public void e() {
    }
}
