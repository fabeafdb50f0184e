/*
 * Handles a cancellation broadcast for the map fragment. While the fragment is added, the car
 * position is always refreshed. The order is re-read only for cancellation types 2 and 3.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MapCancellationReceiver extends BroadcastReceiver {
   final MapFragment owner;

   MapCancellationReceiver(MapFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Broadcasts can arrive after the fragment is detached; nothing is refreshed then.
      if(this.owner.isAdded()) {
         this.owner.refreshCarPosition();
         // A missing extra reads as 0, which, like type 1, only refreshes the car position.
         int cancellationType = intent.getIntExtra("cancellation_type", 0);
         // Example: a type of 5 passes this check but fails the next one, so it too only refreshes
         // the car position.
         if(cancellationType != 1) {
            // Types 2 and 3 require the order state to be refreshed
            if(cancellationType == 2 || cancellationType == 3) {
               if(this.owner.isAdded()) {
                  this.owner.onOrderUpdated();
                  return;
               }

               return;
            }

         }
      }

   }
}
