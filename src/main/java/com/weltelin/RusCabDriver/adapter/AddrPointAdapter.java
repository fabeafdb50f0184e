/*
 * Supplies address suggestions for an autocomplete list: the filter made by each getFilter call
 * runs a blocking search on its worker thread and hands the found list back for display. When the
 * text is empty and no street is chosen, the search reads the city's saved favourites from the
 * local database. Otherwise it asks RestClient and waits on a latch that AddrPointCallback
 * releases. Choosing a street through selectAddressAt stores its id and label so later queries
 * search within that street; cityId and region go into each server query, so set them before
 * filtering.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.RuscabDatabase;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class AddrPointAdapter extends ArrayAdapter implements Filterable {
    private int cityId;
    private String region;
    /**
     * When true, the filter skips searching and leaves points unchanged; lockFilter and
     * unlockFilter toggle it.
     */
    boolean filterLocked = false;
    /**
     * Id of the street chosen through selectAddressAt; 0 means none, and then an empty query loads
     * local favourites instead of calling the server.
     */
    int streetId = 0;
    /**
     * The chosen street's label plus a trailing space; the filter strips this prefix from the
     * typed text before searching.
     */
    String streetLabel = "";

    @Override
    public int getCount() {
        return points.size();
    }

    /**
     * Replaced by the filter's publishResults on the UI thread; getCount, getItem and getView read
     * it.
     */
    ArrayList points = new ArrayList();

    public AddrPointAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Each search resets the latch and the result list, so the filter creates a fresh searcher for
     * every query.
     */
    class AddrPointSearcher {
        CountDownLatch latch;
        ArrayList<AddrPoint> results;

        private void loadLocal() {
            Log.d("QUERY", "local data query");
            ArrayList<AddrPoint> local = RuscabDatabase.getInstance().getFavoritesByCity(cityId);
            if (local != null) {
                results = local;
            }
        }

        // blocks the filter thread until the search has finished
        synchronized ArrayList<AddrPoint> search(String s) {

            // Counted down once: here for a local load, or by AddrPointCallback on a response or
            // an error.
            latch = new CountDownLatch(1);
            results = new ArrayList<AddrPoint>();
            // Example: empty text with streetId 0 reads favourites; empty text with streetId 12
            // asks the server for points on street 12.
            if (s == null || s.isEmpty()) {
                if (streetId == 0) {
                    loadLocal();
                    latch.countDown();
                } else {
                    RestClient.getInstance().getAddrPoint(region, cityId, s, streetId, new AddrPointCallback(this));
                }
            } else {
                RestClient.getInstance().getAddrPoint(region, cityId, s, streetId, new AddrPointCallback(this));
            }

            try {
                // If the wait is interrupted, the method returns whatever results hold so far.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return results;
        }

    }

    @Override
    public Filter getFilter() {
        return new AddrPointFilter(this);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        AddrPoint p = (AddrPoint) points.get(position);

        if (v == null) {
            v = inflater.inflate(R.layout.lv_addrpointitemac, null);
        }

        TextView streetTv = (TextView) v.findViewById(R.id.streetTextTv);
        String t = p.getTitle();
        // Shows the title when it is present and non-empty, otherwise the display text.
        streetTv.setText(((t != null) && !t.equals("")) ? t : p.getDisplay());

        return v;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void unlockFilter() {
        filterLocked = false;
    }

    @Override
    public AddrPoint getItem(int position) {
        // Positions past the end return null rather than throwing, which is what selectAddressAt
        // checks for.
        if (points.size() > position) {
            return (AddrPoint) points.get(position);
        } else {
            return null;
        }
    }

    public void selectAddressAt(int position) {
        AddrPoint a = getItem(position);

        if (a == null) {
            return;
        }
        // Entries flagged as points (getPoint() == 1) leave the street selection unchanged; any
        // other entry becomes the street that later queries search within.
        if (a.getPoint() == 1) {
            Log.d("POINTS", "IS POINT =====");
        } else {
            streetId = a.getStreetid();
            streetLabel = a.getLabel() + " ";
        }
    }

    public void lockFilter() {
        filterLocked = true;
    }
}
