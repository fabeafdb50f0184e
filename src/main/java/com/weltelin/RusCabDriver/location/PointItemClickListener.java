/*
 * Reacts to a tap on a trip point in OrderFragment's list. Points of type 1, 3 or 4 open
 * AddressFragment with "Dest" set to "from", so the address picked there is stored under that key;
 * taps on other types do nothing.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.AddrPoint;

class PointItemClickListener implements AdapterView.OnItemClickListener {
    final OrderFragment owner;

    PointItemClickListener(OrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, which reads through PointsAdapterCallback.
        AddrPoint item =  (AddrPoint)parent.getAdapter().getItem(position);
        Fragment fragment;
        Bundle b;
        Log.d(OrderFragment.TAG, "points item click");
        switch (item.getType()) {
            // All three types fall through to the same branch.
            case 1:
            case 3:
            case 4:
                fragment = new AddressFragment();
                b = new Bundle();
                b.putString("Dest", "from");
                fragment.setArguments(b);
                ((FragmentHost)owner.getActivity()).showFragment(fragment);
                break;
        }
    }
}
