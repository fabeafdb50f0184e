/*
 * Inflates the favourites layout and sets up the host for a sub-screen: the favourites title, a
 * back-arrow icon, cancel pending on ContainerActivity, home enabled and a locked drawer. It then
 * hides the soft keyboard. No list data is bound here, and the host must implement both
 * FragmentHost and ContainerActivity.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

public class FavoritesFragment extends Fragment {
	private AQuery query;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fr_list_favorites, container,
				false);
		LayoutUtils.applyLayout(root);
		query=new AQuery(root);
		((FragmentHost)getActivity()).setTitle(getString(R.string.favorites));
		((FragmentHost)getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((ContainerActivity)getActivity()).setCancelPending(true);
        ((FragmentHost)getActivity()).setHomeEnabled(true);
        ((FragmentHost)getActivity()).lockDrawer();

        ViewUtils.hideKeyboard(getActivity());
		return root;
	}


}
