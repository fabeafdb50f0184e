/*
 * Shows support chat messages with two row layouts chosen by each message's getTo flag: a value of
 * 1 uses the left layout and any other value the right one. Two view types are reported, so
 * recycled rows always carry the holder that matches their branch. Each row shows the text and a
 * time built from getDateTimeUnix through ViewUtils.formatTimestampOrNow.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.utils.ViewUtils;

import java.util.List;

public class SupportChatAdapter extends BaseAdapter {

    /**
     * Held by reference; the caller's list is read directly on each bind.
     */
    private List<SupportChat> chats;
    private Context context;
    private LayoutInflater inflater;

    public SupportChatAdapter(List<SupportChat> chats, Context context) {
        this.chats = chats;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so they shift as messages are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getTo() of 1 gives type 1 (left layout), while 0 or 2 gives type 0 (right
        // layout).
        return chats.get(position).getTo() == 1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType, here 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                RightMessageHolder messageHolder;
                // New rows are inflated and their views cached in a RightMessageHolder tag;
                // recycled rows of type 0 already have one.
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
                messageHolder.timeView.setText(ViewUtils.formatTimestampOrNow(Long.valueOf(chats.get(position).getDateTimeUnix())));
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
                leftMessageHolder.timeView.setText(ViewUtils.formatTimestampOrNow(Long.valueOf(chats.get(position).getDateTimeUnix())));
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
