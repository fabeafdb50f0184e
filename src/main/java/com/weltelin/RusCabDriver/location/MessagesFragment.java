/*
 * Builds a two-tab messages screen in code. A FragmentTabHost holds notifications in its first
 * tab, and its second tab holds chats with drivers for a client session or the manager support
 * chat otherwise. The second tab is preselected when the session reports unread messages for it.
 * Tab indicators are inflated from bg_tabs, and the stored notifications title decides which side
 * of each label gets the tab margin.
 */
package com.weltelin.RusCabDriver.location;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.chat.ChatFragment;
import com.weltelin.RusCabDriver.chat.NotificationFragment;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.lang.reflect.Field;

public class MessagesFragment extends Fragment {

    /**
     * Created in onCreateView and returned as this fragment's whole view.
     */
    private FragmentTabHost tabHost;

    /**
     * Static, and set in onCreateView before any tab is added, because createTabView compares each
     * title to it.
     */
    private static String notificationsTabName;
    
    
    
    /**
     * Title serves as both the tab tag and the indicator text; the host creates the tab fragment
     * from cls with no arguments.
     */
    private void addTab(View root, String title, Class<?> cls) {
	View views = createTabView(tabHost.getContext(), title);
	tabHost.addTab(tabHost.newTabSpec(title).setIndicator(views), cls,
		null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	((FragmentHost) getActivity()).setTitle(getString(R.string.messages1));
	((FragmentHost) getActivity())
		.setNavigationIcon(R.drawable.button_back_arrow);
	((ContainerActivity) getActivity()).setCancelPending(true);
	((FragmentHost) getActivity()).setHomeEnabled(true);
	((FragmentHost) getActivity()).lockDrawer();
	ViewUtils.hideKeyboard(getActivity());

	notificationsTabName = getString(R.string.notifications);

	tabHost = new FragmentTabHost(getActivity());
	tabHost.setup(getActivity(), getChildFragmentManager(),
		R.layout.fr_messanges);

	// setDividerDrawable takes a resource id, here a color resource.
	tabHost.getTabWidget().setDividerDrawable(R.color.dark);

	addTab(new TextView(getActivity()), getString(R.string.notifications),
		NotificationFragment.class);

	Session s = AppPreferences.getInstance().getSession();
	if (s.isClient()){
	    addTab(new TextView(getActivity()), getString(R.string.chats),
		    ChatFragment.class);
	    // Index 1 is the second tab, the one just added.
	    if(s.isUnreadChatClientWithDrivers())
		tabHost.setCurrentTab(1);	
	}else{
	    addTab(new TextView(getActivity()),
		    getString(R.string.chat_with_manager), SupportChatFragment.class);
	    if(s.isUnreadSupportChatForDriverPresent())
		tabHost.setCurrentTab(1);
	}

	return tabHost;
    }

    @Override
    public void onDetach() {
	super.onDetach();
	// reset the support library's private child fragment manager
	try {
	    // Clears the support Fragment's private mChildFragmentManager by reflection.
	    // getDeclaredField finds it only under this exact name; if it is absent, the
	    // RuntimeException propagates out of onDetach.
	    Field childFragmentManager = Fragment.class
		    .getDeclaredField("mChildFragmentManager");
	    childFragmentManager.setAccessible(true);
	    childFragmentManager.set(this, null);
	} catch (NoSuchFieldException e) {
	    throw new RuntimeException(e);
	} catch (IllegalAccessException e) {
	    throw new RuntimeException(e);
	}
    }

    private static View createTabView(Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.bg_tabs, null);
        TextView tv = view.findViewById(R.id.tabsTextView);
        tv.setText(text);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        int px = context.getResources().getDimensionPixelSize(R.dimen.margintabs);
        
        // The notifications label gets the margin on its left, and every other label gets it on
        // its right.
        if(text.equals(notificationsTabName))
        	params.setMargins(px, 0, 0, 0);
        else
        	params.setMargins(0, 0, px, 0);
        
        tv.setLayoutParams(params);            
        return view;
    }
}
