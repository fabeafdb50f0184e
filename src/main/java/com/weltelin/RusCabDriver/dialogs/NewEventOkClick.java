/*
 * Opens the screen chosen by the dialog's target code through the host activity, then dismisses
 * the dialog.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.support.v4.app.Fragment;
import android.view.View;

import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.location.SupportChatFragment;

class NewEventOkClick implements View.OnClickListener {
   final NewEventDialog dialog;

   NewEventOkClick(NewEventDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      Fragment fragment = null;
      // Open the screen that matches the event's target
      switch(this.dialog.target) {
      case 662:
         fragment = new ChatFragment();
         break;
      case 663:
         fragment = new SupportChatFragment();
         break;
      // Any other code, including the default 0, leaves fragment null, and that null is still
      // handed to showFragment.
      default:
         break;
      }

      ((FragmentHost)this.dialog.getActivity()).showFragment(fragment);
      this.dialog.dismiss();
   }
}
