/*
 * Handles a tap on an address suggestion. A point whose getPoint() is 1 clears the field and goes
 * to selectAddress. Any other point puts its label plus a space into the field while filtering is
 * locked, marks that position in the adapter, then posts ShowDropdownRunnable so the dropdown
 * reopens after the click finishes.
 */
package com.weltelin.RusCabDriver.location;

import android.view.View;
import android.widget.AdapterView;

import com.weltelin.RusCabDriver.model.AddrPoint;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressFragment owner;

    AddressItemClickListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddrPoint point = owner.addressAdapter.getItem(position);
        if(point.getPoint()==1){
            owner.addressEdit.setText("");
            owner.selectAddress(point);
        }else{
            owner.addressAdapter.lockFilter();
            owner.addressEdit.setText("");
            owner.addressEdit.append(point.getLabel() + " ");
            owner.addressAdapter.selectAddressAt(position);
            owner.addressAdapter.unlockFilter();
            owner.addressEdit.post(new ShowDropdownRunnable(this));
        }
    }
}
