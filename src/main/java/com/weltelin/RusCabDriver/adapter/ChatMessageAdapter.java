/*
 * Renders a conversation with two row layouts: the user's own messages use the right layout and
 * all others use the left one. getItemViewType maps isMymessage to 0 or 1. Because
 * getViewTypeCount reports two types, the list hands back only recycled rows of the matching type,
 * so each branch can cast the tag to its own holder. Each row shows the message text and its date
 * passed through ViewUtils.formatTimestamp.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.Chat;
import com.weltelin.RusCabDriver.utils.ViewUtils;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Held by reference; changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<Chat> chats;

    Context context;

    public ChatMessageAdapter(Context context, List<Chat> chats) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
    public int getItemViewType(int position) {
        // Own messages give 0 (right layout) and others give 1 (left layout); both must stay
        // within 0 to getViewTypeCount() - 1.
        return !chats.get(position).isMymessage() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values that getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:

                RightMessageHolder messageHolder;

                // Inflates and caches the views only when no recycled row is given; a reused row
                // of type 0 already carries a RightMessageHolder as its tag.
                if (v == null) {
                    v = inflater.inflate(R.layout.lv_item_chat_right, parent, false);

                    messageHolder = new RightMessageHolder();
                    messageHolder.messageView = (TextView) v
                            .findViewById(R.id.message);
                    messageHolder.timeView = (TextView) v.findViewById(R.id.time);

                    v.setTag(messageHolder);

                } else {
                    messageHolder = (RightMessageHolder) v.getTag();
                }
                messageHolder.messageView.setText(chats.get(position).getText());
                messageHolder.timeView.setText(ViewUtils.formatTimestamp(chats.get(position).getDate()));

                break;

            // Mirrors the right branch, using the left layout and its messageLeft and timeLeft
            // views.
            case 1:
                LeftMessageHolder leftMessageHolder;
                if (v == null) {
                    v = inflater.inflate(R.layout.lv_item_chat_left, parent, false);

                    leftMessageHolder = new LeftMessageHolder();
                    leftMessageHolder.messageView = (TextView) v
                            .findViewById(R.id.messageLeft);
                    leftMessageHolder.timeView = (TextView) v.findViewById(R.id.timeLeft);
                    v.setTag(leftMessageHolder);

                } else {
                    leftMessageHolder = (LeftMessageHolder) v.getTag();
                }
                leftMessageHolder.messageView.setText(chats.get(position).getText());
                leftMessageHolder.timeView.setText(ViewUtils.formatTimestamp(chats.get(position).getDate()));

        }

        return v;
    }

    //          RIGHT VIEWS
    static class RightMessageHolder {
        TextView messageView;
        TextView timeView;
    }

    //          LEFT VIEW
    static class LeftMessageHolder {
        TextView messageView;
        TextView timeView;
    }
}
