/*
 * Shows a list of chat messages, each row with a sender line and the message text, and lets the
 * user dismiss a row with its close button. Clicking close starts a slide-out animation on that
 * row; when it ends, the chat bound to the row is removed from the list and the list redraws. The
 * sender line depends on clientMode: with it off, the line is the name plus the formatted phone;
 * with it on, the line is the name, or a generic client label when the name is null.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.utils.ViewUtils;

import java.util.List;

/**
 * Adapter class which holds chats information
 */
public class ChatAdapter extends BaseAdapter {

    private AQuery query;
    /**
     * Held by reference, so removals in the animation listener also change the caller's list.
     */
    protected List<Chat> chats;
    LayoutInflater inflater;
    Context context;
    Typeface typeface;
    /**
     * Stays false with the two-argument constructor.
     */
    private boolean clientMode;

    /**
     * Set by SlideOutClickListener to the position of the clicked row.
     */
    int position;

    public ChatAdapter(Context context, List<Chat> chats) {
        // The font is read from assets once per adapter and applied to each newly inflated message
        // view.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ChatHolder holder;

        if (view == null) {
            holder = new ChatHolder();
            view = inflater.inflate(R.layout.lv_chats, parent, false);

            holder.driverName = (TextView) view.findViewById(R.id.driverNameTextVIew);
            holder.messageText = (TextView) view.findViewById(R.id.messageTextView);

            holder.messageText.setTypeface(typeface);

            view.setTag(holder);

        } else {
            holder = (ChatHolder) view.getTag();
        }

        final Chat chat = chats.get(position);
        String name;

        if (!clientMode) {
            name = chat.getName() + " " + ViewUtils.formatPhone(chat.getPhone());
        } else {
            // In client mode a null name falls back to the client string resource.
            if (chat.getName() != null) {
                name = chat.getName();
            } else {
                name = context.getResources().getString(R.string.client);
            }
        }

        holder.driverName.setText(name);
        holder.messageText.setText(chat.getText());

        // A new animation is loaded on each bind, so each row's end listener removes the chat
        // bound to that row.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the chat itself, since an earlier removal may have shifted its position,
                // then redraws so visible rows are rebound with their new positions.
                chats.remove(chat);
                notifyDataSetChanged();
            }
        });

        // A new AQuery wraps this row on each bind, so the close listener set here replaces the
        // one from any earlier binding of a recycled view and carries this row's animation and
        // position.
        query = new AQuery(view);
        query.id(R.id.closeButton).clicked(new SlideOutClickListener(this, view, animation, position));
        return view;
    }

    /**
     * Same as the two-argument constructor, but it also sets clientMode.
     */
    public ChatAdapter(Context context, List<Chat> chats, boolean clientMode) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.chats = chats;
        this.clientMode = clientMode;
    }

    private class ChatHolder {
        TextView driverName;
        TextView messageText;
    }
}
