/*
 * Lists the current user's chats and opens one on tap. onCreateView picks the load by role: a
 * client session loads driver chats through DriverChatsCallback, and any other session loads
 * client chats through ClientChatsCallback. Each load shows a blocking progress dialog that its
 * callback dismisses. The callback prepends the page to chats and sets pageCount from the total.
 * For pages after 0 it also advances currentPage, which ChatListScrollListener reads to request
 * the next page.
 */
package com.weltelin.RusCabDriver.chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.ChatAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends Fragment {

	private AQuery query;
	ListView listView;
	ChatAdapter adapter;
	List<Chat> chats = new ArrayList<Chat>();
	/**
	 * Total count from the last response divided by 10 with integer division, so 25 chats give 2.
	 */
	int pageCount;
	/**
	 * Last page loaded. It starts at 0, and only callbacks for later pages raise it.
	 */
	int currentPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_chats, container, false);

		Session session = AppPreferences.getInstance().getSession();
		// Opening the list clears the client's unread flag. It also clears the activity's
		// missed-chat mark, unless a client notification is still present.
		if (session.isClient()) {
			session.setUnreadChatClientWithDrivers(false);
			if(!session.isNotificationPresentForClient()){
			    ((ContainerActivity)getActivity()).setDriverChatMissed(false);
            }
		}
		// Writes the changed session back so the cleared flag is kept.
		AppPreferences.getInstance().setSession(session);
		query = new AQuery(rootView);

        if(!session.isClient()){
            ((FragmentHost) getActivity()).setTitle(getString(R.string.clientchat));
        }
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
		((ContainerActivity) getActivity()).setCancelPending(true);

		((FragmentHost) getActivity()).setHomeEnabled(true);
		((FragmentHost) getActivity()).lockDrawer();
		ViewUtils.hideKeyboard(getActivity());

		listView = (ListView) query.id(R.id.chatsListView).getView();
		listView.setEmptyView(query.id(R.id.emptyListView).getTextView());
		if (AppPreferences.getInstance().getSession().isClient()) {
			loadDriverChats(AppPreferences.getInstance().getSession()
					.getToken(), 0);
		} else {
			loadClientChats(AppPreferences.getInstance().getSession()
					.getToken(), 0);
		}
		listView.setOnScrollListener(new ChatListScrollListener(this));
		return rootView;
	}

    @Override
    public void onDestroyView() {
        // The callbacks prepend into chats and a new view reloads from page 0, so the list and
        // the page are reset with the view, which stops a reload from showing each chat twice.
        chats.clear();
        currentPage = 0;
        super.onDestroyView();
    }
    
    public void loadClientChats(String token, int page) {
		// Indeterminate and not cancelable, so the user waits until the callback dismisses it on a
		// response or an error.
		ProgressDialog dialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.chatProgerss), true,false);
		RestClient.getInstance().getClientChat(token, page,
				new ClientChatsCallback(this, dialog, page));
	}

	public void loadDriverChats(String token, int page) {
		ProgressDialog dialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.chatProgerss), true,false);
		RestClient.getInstance().chatDriver(token, page,
				new DriverChatsCallback(this, dialog, page));
	}

}
