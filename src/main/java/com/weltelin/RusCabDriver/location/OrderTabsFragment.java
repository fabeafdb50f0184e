/*
 * Hosts the order screen as two tabs, order and map, in a FragmentTabHost that uses the child
 * fragment manager. The arguments bundle goes to the order tab only when "from_favorites" is true.
 * "switch_to_map", or a result for REQ_GET_FEATURES, selects the map tab. onDetach clears the
 * child fragment manager through reflection.
 */
package com.weltelin.RusCabDriver.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;

import java.lang.reflect.Field;

/**
 * Фрагмент, который содержит вкладки заказа и карты
 */
public class OrderTabsFragment extends Fragment {

    private static String title;
    private FragmentTabHost tabHost;

    /**
     * Inflates bg_tabs_order with no parent and puts the tab name in its text view.
     */
    private static View createTabIndicator(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View tabIcon = inflater.inflate(R.layout.bg_tabs_order, null);
        TextView tv = tabIcon.findViewById(R.id.tabsTextView);
        tv.setText(text);
        return tabIcon;
    }

    /**
     * The tab name is also the tag of the TabSpec, so two tabs with the same name share a tag.
     */
    private void addTab(String tabName, Class<?> tabClass, Bundle fragmentArgs) {
        View tabIndicator = createTabIndicator(tabHost.getContext(), tabName);

        TabHost.TabSpec tabSpec  = tabHost.newTabSpec(tabName)
                .setIndicator(tabIndicator);
        tabHost.addTab(tabSpec, tabClass, fragmentArgs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Index 1 is the map tab, the second one added in onCreateView. Any result for that
        // request code selects it, whatever resultCode is.
        if (requestCode == OrderFragment.REQ_GET_FEATURES) {
            tabHost.setCurrentTab(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getString(R.string.order);
        tabHost = new FragmentTabHost(getActivity());
        tabHost.setup(getActivity(), getChildFragmentManager(),
                R.layout.fr_tabs_order);

        // The divider drawable is set from a color resource id.
        tabHost.getTabWidget().setDividerDrawable(R.color.dark);

        Bundle bundle = getArguments();
        boolean from_favorites = false;
        if (bundle != null)
        {
            from_favorites = bundle.getBoolean("from_favorites", false);
        }
        if (from_favorites) {
            // Without from_favorites the order tab gets no arguments, even if a bundle was passed.
            addTab(getString(R.string.order), OrderFragment.class, bundle);
        }
        else {
            addTab(getString(R.string.order), OrderFragment.class, null);
        }

        addTab(getString(R.string.map), MapFragment.class, null);
        // The map tab can be selected only once it has been added.
        if (bundle != null && bundle.getBoolean("switch_to_map", false))
        {
            tabHost.setCurrentTab(1);
        }
        // The tab host itself is the fragment's root view.
        return tabHost;
    }

    //Reset the child fragment manager via reflection
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Fragment.class is searched for a private field named mChildFragmentManager. If the
            // field is missing or cannot be set, onDetach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Sets the field to null on this fragment after super.onDetach has run.
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_menu);
        ((FragmentHost)getActivity()).setHomeEnabled(false);
    }
}
