package com.weltelin.RusCabDriver.location;

/**
 * Posted so it runs after the current click has been handled. It re-queries with the current text
 * and reopens the dropdown.
 */
class ShowDropdownRunnable implements Runnable {
    final AddressItemClickListener owner;

    ShowDropdownRunnable(AddressItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.addressEdit.setQuery(owner.owner.addressEdit.getText().toString());
        owner.owner.addressEdit.showDropDown();
    }
}
