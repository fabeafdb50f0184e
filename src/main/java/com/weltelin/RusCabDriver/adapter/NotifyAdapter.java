/*
 * Lists notifications, each row showing its two text lines joined by a newline, plus a close
 * button. Every bind plays an appear animation on the row and attaches a NotifyClickListener that
 * holds the row's position and a slide-out animation. A click records that position in the shared
 * position field and plays the slide-out. NotifyAnimationListener then reads that field to delete
 * the notification from the database and from the list, while lastClickTime, shared by all rows,
 * spaces out accepted clicks.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.OneNotify;
import com.weltelin.RusCabDriver.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class which holds notification information
 */
public class NotifyAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, which later removals modify directly.
     */
    List<OneNotify> notifications = new ArrayList<OneNotify>();

    /**
     * Position of the row being dismissed; NotifyClickListener writes it before the animation
     * starts, and it is read when the animation ends.
     */
    int position;
    Context context;
    Typeface typeface;
    private AQuery query;
    private LayoutInflater inflater;
    private boolean isClient;

    /**
     * Time of the last accepted close click, in SystemClock.elapsedRealtime milliseconds.
     */
    long lastClickTime;

    public NotifyAdapter(Context context,
                         List<OneNotify> notifications) {
        this.context = context;
        this.notifications = notifications;
        this.inflater = LayoutInflater.from(context);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        // Read once, at construction, from the stored session.
        isClient = AppPreferences.getInstance().getSession().isClient();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        NotifyHolder notifyHolder;

        if (v == null) {
            notifyHolder = new NotifyHolder();

            v = inflater.inflate(R.layout.lv_notifications, parent, false);
            notifyHolder.text = (TextView) v.findViewById(R.id.notificationTextView1);
            notifyHolder.closeButton = (ImageView) v.findViewById(R.id.closeButton);
            v.setTag(notifyHolder);
        } else {
            notifyHolder = (NotifyHolder) v.getTag();
        }

        query = new AQuery(v);

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
        animation.setAnimationListener(new NotifyAnimationListener(this));
        // Plays on every bind, including rebinds of recycled rows after scrolling or
        // notifyDataSetChanged.
        Animation animationAppear = AnimationUtils.loadAnimation(context, R.anim.slide_addnotification);
        v.startAnimation(animationAppear);

        OneNotify notify = notifications.get(position);
        query.id(R.id.notificationTextView1).text(notify.getText1() + "\n" + notify.getText2());
        // Every row hides the accept-order area and shows the close button.
        query.id(R.id.acceptOrderLayout).gone();
        query.id(R.id.closeButton).visible();

        notifyHolder.closeButton.setOnClickListener(new NotifyClickListener(this, position, v, animation));
        return v;
    }


    private class NotifyHolder {
        TextView text;
        ImageView closeButton;

    }
}
