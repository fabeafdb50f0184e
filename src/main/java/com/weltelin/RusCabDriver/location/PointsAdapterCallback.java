/*
 * Lets TripPointsAdapter read and remove trip points held in ContainerActivity's address point
 * list, so the adapter keeps no copy of its own. When the list is null, getCount reports 0 and
 * getPoint returns null. getPoint also returns null for a position at or past the end.
 */
package com.weltelin.RusCabDriver.location;

import com.weltelin.RusCabDriver.adapter.TripPointsAdapter;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;

class PointsAdapterCallback implements TripPointsAdapter.PointSource {
    final OrderFragment owner;

    PointsAdapterCallback(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void removeAt(int position) {
        ((ContainerActivity)owner.getActivity()).removeAddressPoint(position);
        // Refreshing after the removal keeps the shown rows in step with the shortened list.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public AddrPoint getPoint(int position) {
        ArrayList<AddrPoint> points = ((ContainerActivity)owner.getActivity()).getAddressPoints();
        if (points != null && points.size() > position) {
            return points.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        ArrayList<AddrPoint> points = ((ContainerActivity)owner.getActivity()).getAddressPoints();
         if (points != null) {
             return points.size();
         }
        return 0;
    }
}
