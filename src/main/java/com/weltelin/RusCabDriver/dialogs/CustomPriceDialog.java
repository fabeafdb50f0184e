/*
 * Lets the user type a price and hands it to the target fragment as a whole number under the extra
 * "price". A caller can preset the value with setPrice before showing. onCreateView writes that
 * value into the field, puts the cursor at its end and posts a task that focuses the field and
 * opens the keyboard. Pressing OK runs sendPrice, which parses, rounds and caps the text, and then
 * dismisses the dialog. A static flag keeps a second instance from opening while one is shown.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

public class CustomPriceDialog extends DialogFragment {
   // Prevents the dialog from being shown more than once at a time
   private static boolean isShowing;
   private AQuery query;
   EditText priceEdit;
   /**
    * Last accepted price. It seeds the field, and sendPrice falls back to it when the text cannot
    * be used.
    */
   private int price;

   final void sendPrice(int resultCode) {
      Intent intent = new Intent();
      // Before onCreateView the field is null, so the stored price is sent as it is.
      if(this.priceEdit != null) {
         String text = this.priceEdit.getText().toString();
         // An empty field, or one that is not a number such as ".", keeps the previous price. Other
         // text is parsed as a float and rounded, e.g. 12.5 becomes 13.
         if(!text.equals("")) {
            try {
               this.price = Math.round(Float.parseFloat(text));
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
         }
      }

      // The price is capped at 10000
      int limitedPrice;
      // Only an upper bound is applied: 99999.7 rounds to 100000 and is sent as 10000, while
      // values at or below 10000, negatives included, pass unchanged.
      if(this.price > 10000) {
         limitedPrice = 10000;
      } else {
         limitedPrice = this.price;
      }

      this.price = limitedPrice;
      intent.putExtra("price", this.price);
      this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), resultCode, intent);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.dfr_customprice, container, false);
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.query = new AQuery(view);
      this.query.id(R.id.btnOk).clicked(new CustomPriceOkClick(this));
      this.priceEdit = this.query.id(R.id.priceEditTextDlg).getEditText();
      this.priceEdit.setText(String.valueOf(this.price));
      this.priceEdit.setSelection(this.priceEdit.getText().length());
      this.priceEdit.post(new CustomPriceFocusTask(this));
      return view;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      isShowing = false;
      super.onDismiss(dialog);
   }

   public void setPrice(int price) {
      this.price = price;
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      if(!isShowing) {
         super.show(manager, tag);
         isShowing = true;
      }

   }
}
