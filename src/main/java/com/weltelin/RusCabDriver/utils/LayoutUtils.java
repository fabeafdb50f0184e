/*
 * Walks a view tree depth first and styles every TextView leaf it reaches, buttons and edit texts
 * included, with one cached typeface. Each of the public entry points simply starts this walk at
 * the root it is given.
 */
package com.weltelin.RusCabDriver.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Every name sets the thin font on all text views under the given root. The font is loaded once.
 */
public class LayoutUtils {
    /**
     * Cached for the life of the process. It is loaded from the assets of the context of the first
     * TextView found.
     */
    private static Typeface thinTypeface;

    public static void applyTo(View root) {
        applyThinFont(root);
    }

    public static void applyLayout(View root) {
        applyThinFont(root);
    }

    public static void setupView(View root) {
        applyThinFont(root);
    }

    public static void setupViews(View root) {
        applyThinFont(root);
    }

    public static void applyFont(View root) {
        applyThinFont(root);
    }

    public static void setup(View root) {
        applyThinFont(root);
    }

    private static void applyThinFont(View view) {
        // The ViewGroup test comes first, so a group is only descended into and is never styled
        // itself.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                applyThinFont(group.getChildAt(i));
        } else if (view instanceof TextView) {
            // Loaded lazily, so a tree with no TextView never touches the assets.
            if (thinTypeface == null)
                thinTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Thin.ttf");
            ((TextView) view).setTypeface(thinTypeface);
        }
    }
}
