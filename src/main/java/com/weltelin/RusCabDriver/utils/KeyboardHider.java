/*
 * attachListeners walks the view tree below rootView depth-first and puts a
 * HideKeyboardTouchListener on every view that is not an EditText, ViewGroups included. Only views
 * present at that moment are covered, and setOnTouchListener replaces any touch listener a view
 * already had. hideKeyboard and the static hideKeyboardFor close the keyboard using the window
 * token of the activity's focused view.
 */
package com.weltelin.RusCabDriver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when any view other than an EditText is touched.
 */
public class KeyboardHider {

    private Activity activity;
    private View rootView;

    public KeyboardHider(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        try{
            // With no focused view getCurrentFocus returns null; the NullPointerException is
            // caught and printed, so nothing is hidden.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    public void attachListeners(){
        attachTouchListeners(rootView);
    }

    private void attachTouchListeners(View view){

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    public static void hideKeyboardFor(Activity activity){
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        try{
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

}
