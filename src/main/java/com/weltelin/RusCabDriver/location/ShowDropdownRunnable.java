/*
 * Posted after a partial address is picked. On a later message-loop pass, it sets the field's
 * query to the text now in it and opens the suggestion dropdown.
 */
package com.weltelin.RusCabDriver.location;

class ShowDropdownRunnable implements Runnable {
    final AddressItemClickListener listener;

    ShowDropdownRunnable(AddressItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.addressEdit.setQuery(listener.owner.addressEdit.getText().toString());
        listener.owner.addressEdit.showDropDown();
    }
}
