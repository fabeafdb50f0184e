/*
 * Shows the support chat history and keeps it up to date. onCreateView loads the locally stored
 * messages, sets up the list, toolbar and send button, clears the client's unread flag and
 * registers a broadcast receiver. onResume then refreshes the token and fetches the chat from the
 * server, so each return to the screen reloads it. Helper classes are built with this fragment,
 * and its package-visible fields and methods are open to them for updating the list, scrolling and
 * sending.
 */
package com.weltelin.RusCabDriver.location;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.SupportChatAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportChatFragment extends Fragment {
   AQuery query;
   SupportChatAdapter adapter;
   ListView listView;
   List<SupportChat> supportChats;
   long lastSendClick;
   private String token;
   private List<Chat> chats = new ArrayList<>();
   private boolean clientChat = false;
   private BroadcastReceiver messageReceiver = new DingReceiver(this);

   /**
    * The response goes to SupportResponseCallback, which is given this fragment.
    */
   private void loadSupport(String token) {
      RestClient.getInstance().getSupport(token, new SupportResponseCallback(this));
   }

   /**
    * Posted to the list's message queue so that the scroll runs after the current work, not inside
    * onCreateView.
    */
   final void scrollToEnd() {
      this.listView.post(new ScrollToEndRunnable(this));
   }

   /**
    * Only the message text and the token go to the server; the chat object itself is handed to
    * SendChatCallback.
    */
   final void sendSupportMessage(String token, SupportChat chat) {
      RestClient.getInstance().toSupport(token, chat.getText(), new SendChatCallback(this, chat));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fr_chat_new, container, false);
      // The token is read again in onResume, so a token that changed while the fragment was paused
      // is picked up before reload.
      this.token = ((ContainerActivity)this.getActivity()).getToken();
      this.query = new AQuery(view);
      if(this.clientChat) {
         ((FragmentHost)this.getActivity()).setTitle(this.getString(R.string.clientchat));
      } else {
         ((FragmentHost)this.getActivity()).setTitle(this.getString(R.string.chat_with_manager));
      }

      ((FragmentHost)this.getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
      ((ContainerActivity)this.getActivity()).setCancelPending(true);
      ((FragmentHost)this.getActivity()).setHomeEnabled(true);
      ((FragmentHost)this.getActivity()).lockDrawer();
      ViewUtils.hideKeyboard(this.getActivity());
      this.listView = (ListView)this.query.id(R.id.singleChatListView).getView();
      this.listView.setEmptyView(this.query.id(R.id.emptychatListView).getTextView());
      // Clients and drivers keep separate support chat histories
      if(AppPreferences.getInstance().getSession().isClient()) {
         this.supportChats = AppPreferences.getInstance().getSupportChat();
      } else {
         this.supportChats = AppPreferences.getInstance().getSupportChatDriver();
      }

      // When no history is stored, an empty list is used, so the adapter never gets null.
      if(this.supportChats == null) {
         this.supportChats = new ArrayList<>();
      }

      this.adapter = new SupportChatAdapter(this.supportChats, this.getActivity());
      this.listView.setAdapter(this.adapter);
      this.scrollToEnd();
      this.query.id(R.id.sendButton).clicked(new SupportChatSendListener(this));
      // New items scroll the list only when it is already at the bottom.
      this.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
      this.listView.setOnScrollListener(new EmptyScrollListener(this));
      // The session is written back for drivers too, unchanged; only for clients is the unread
      // support flag cleared first.
      Session session = AppPreferences.getInstance().getSession();
      if(session.isClient()) {
         session.setUnreadSupportChatForClientPresent(false);
         ((ContainerActivity)this.getActivity()).setManagerChatMissed(false);
      }

      AppPreferences.getInstance().setSession(session);
      // Registered on the activity here and unregistered in onDestroy, so these two calls must
      // stay paired.
      this.getActivity().registerReceiver(this.messageReceiver, new IntentFilter("com.weltelin.RusCabDriver.chat_message"));
      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.getActivity().unregisterReceiver(this.messageReceiver);
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      this.token = ((ContainerActivity)this.getActivity()).getToken();
      // Every resume fetches from the server, including the first one after onCreateView.
      this.reload();
   }

   public void reload() {
      this.loadSupport(this.token);
   }
}
