/*
 * Empty fragment with no views or behaviour of its own.
 */
package com.weltelin.RusCabDriver.location;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
