/*
 * Implemented by the hosting activity. The chat fragments and their REST callbacks cast
 * getActivity() to it to set the title and navigation icon, to show fragments and to report failed
 * requests through onRequestFailed.
 */
package com.weltelin.RusCabDriver.host;

import android.support.v4.app.Fragment;

public interface FragmentHost {
    void showFragment(Fragment fragment);
    void replaceFragment(Fragment fragment, boolean addToBack);
    void replaceFragmentAnimated(Fragment fragment, boolean addToBack, boolean reverseAnimation);
    void goBack();
    void showClientPart();
    void setTitle(String title);
    void saveUserCity(int cityId);
    void share(String text);
    void setHomeEnabled(boolean enabled);
    void hideDrawerButton();
    void lockDrawer();
    void hideKeyboard();
    void setNavigationIcon(int resource);

    void onRequestFailed();

    void clearBackStack();
}
