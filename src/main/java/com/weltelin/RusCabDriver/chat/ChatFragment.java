/*
 * Shows one chat's messages and sends new notes. onCreateView builds the list and its adapter on
 * the shared chats list; the REST callbacks clear and refill that list, notify the adapter and
 * post a scroll to the last row. onResume picks the load by role: a client session loads the trip
 * chat, any other loads the chat log, both at the page set by setChatTarget. One broadcast
 * receiver lives from onCreateView to onDestroy, the other from onStart to onStop.
 */
package com.weltelin.RusCabDriver.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.ChatMessageAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {

	ListView listView;

	List<Chat> chats = new ArrayList<>();

	/**
	 * Static, so every instance shares it; onDestroy sets it to false.
	 */
	private static boolean chatActive;
	/**
	 * Page passed to the onResume load; it stays 0 unless setChatTarget sets another.
	 */
	private int page;

	String token;

	private String chatName;
	AQuery query;

	private BroadcastReceiver privateMessageReceiver = new NewMessageSoundReceiver(this);
	private BroadcastReceiver chatReceiver = new ChatMessageReceiver(this);
	ChatMessageAdapter adapter;
	long lastSendTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before loadCurrentTrip, which sends this token.
		token = ((ContainerActivity)getActivity()).getToken();
		View rootView = inflater.inflate(R.layout.fr_chat, container, false);
		((FragmentHost)getActivity()).setTitle(getString(R.string.chat));
		((FragmentHost)getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
		((FragmentHost) getActivity()).setHomeEnabled(true);
		// Returns at once unless the fragment is added and the stored flag says a trip was
		// fetched.
		loadCurrentTrip();
		query = new AQuery(rootView);
		query.id(R.id.sendButton).clicked(new SendChatClickListener(this));

		listView = (ListView) query.id(R.id.singleChatListView).getView();
		listView.setEmptyView(query.id(R.id.emptychatListView).getTextView());
		// Normal transcript mode scrolls to the bottom on new data only when the last row is
		// already in view.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		listView.setOnScrollListener(new ChatScrollListener(this));
		if(chats == null){
			chats = new ArrayList<>();
		}
		// The adapter wraps the same list object that the callbacks clear and refill, so
		// notifyDataSetChanged is enough to show the new rows.
		adapter = new ChatMessageAdapter(getActivity(), chats);
		listView.setAdapter(adapter);
		scrollToLast();
		getActivity().registerReceiver(chatReceiver,
				new IntentFilter(Chat.class.getName()));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		chatActive = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Setting the field to null after a successful call makes a later pass skip
        // this block.
        if(chatReceiver != null) {
            try{
                getActivity().unregisterReceiver(chatReceiver);
                chatReceiver = null;
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppPreferences.getInstance().getSession().isClient())
			loadTripChatClient(AppPreferences.getInstance().getSession()
					.getToken(), page, 0);
		else
			loadChatLog(AppPreferences.getInstance().getSession().getToken(),
					page, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().registerReceiver(
				privateMessageReceiver,
				new IntentFilter("com.weltelin.RusCabDriver.private_message"));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so the private-message receiver is active only
		// while the fragment is started.
		getActivity().unregisterReceiver(privateMessageReceiver);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("my_fragment", "setUserVisibleHint: " + isVisibleToUser);
	}

	final void scrollToEnd(){
		// Posting to the list runs the runnable only after the list has handled pending changes.
		listView.post(new ChatScrollToBottomRunnable(this));
	}
	public void loadTripChatClient(String token, int page, int count) {
		if (!isAdded()) {
			return;
		}
		RestClient.getInstance().getCurrentTripChatClient(token, page,count,
				new TripChatCallback(this));
	}

	/**
	 * page feeds the load in onResume, and chatName is stored.
	 */
	public void setChatTarget(int page, String chatName) {
		this.page = page;
		this.chatName = chatName;

	}

	final void scrollToLast() {
		// Posted for the same reason, so the last-row index is taken after the adapter's new count
		// is applied.
		listView.post(new ScrollToLastTask(this));
	}

	public void sendNote(String token, String note) {
		if (!isAdded()) {
			return;
		}
		RestClient.getInstance().clientChatNote(token, note,
				new ChatSendCallback(this));
	}

	public void loadChatLog(String token, int page, int count) {
		if (!isAdded()) {
			return;
		}
		RestClient.getInstance().getClientChatLog(token, page, count,
				new ClientChatLogCallback(this));
	}

	public void loadCurrentTrip() {
		if (!isAdded() || !AppPreferences.getInstance().isTripGeted()) {
			return;
		}
		RestClient.getInstance().getCurrentTripChatClient(token,0, 0,
				new CurrentTripChatCallback(this));
	}
}
