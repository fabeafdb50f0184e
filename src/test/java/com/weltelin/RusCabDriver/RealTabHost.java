/*
 * Declares Robolectric shadows for TabHost and its nested TabSpec that override no methods; the
 * host's shadow extends ShadowViewGroup so view-group behaviour stays shadowed beneath it.
 */
package com.weltelin.RusCabDriver;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code, as on a device: Robolectric's stock shadows keep tabs of their own
 * and find no TabWidget before the host is attached.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
