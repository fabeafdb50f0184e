/*
 * Gathers static helpers for views and display text. expand and collapse measure a view and hand
 * its pixel height to ExpandAnimation or CollapseAnimation, with a duration derived from screen
 * density. The remaining helpers format times, numbers and phone strings, size a ListView to its
 * rows, or hide the keyboard.
 */
package com.weltelin.RusCabDriver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ViewUtils {

    public static void hideKeyboard(Activity currentActivity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if(currentActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void expand(View view) {
        // Measures with the parent's current width as an exact width and an unbounded height. The
        // parent must already be laid out, or getWidth returns zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Height is zeroed before the view becomes VISIBLE, so it does not flash at full height
        // before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        // Example: 300 px at density 2 gives a 150 ms duration. A zero height gives a zero
        // duration.
        final Animation animation = new ExpandAnimation(view, targetHeight);
        // Expansion speed of 1dp/ms
        animation.setDuration((int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void collapse(View view) {
        // Uses the height from the view's last measure pass, so a view that was never measured
        // collapses from 0.
        final int initialHeight = view.getMeasuredHeight();
        final Animation animation = new CollapseAnimation(view, initialHeight);
        // Collapse speed of 1dp/ms
        animation.setDuration((int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Takes milliseconds since the epoch and formats them in the default time zone and locale.
     */
    public static String formatTimestamp(long timestamp){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        DateFormat formatter = new SimpleDateFormat("dd MMM HH:mm");
        formatter.setTimeZone(calendar.getTimeZone());
        return formatter.format(calendar.getTime());
    }

    public static String formatTimestampOrNow(Long timestamp){
        SimpleDateFormat df = new SimpleDateFormat("dd MMM HH:mm");
        Calendar calendar = Calendar.getInstance();
        // Here the timestamp is in seconds, hence the multiplication by 1000. A null value means
        // the current time.
        if(timestamp == null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTimeInMillis(timestamp * 1000);
        df.setTimeZone(calendar.getTimeZone());
        return df.format(calendar.getTime());
    }

    public static double roundDecimal(double decimal, int places){
        // new BigDecimal(double) keeps the exact binary value, and half-up rounding works on that
        // value. Example: 1.005 rounded to 2 places gives 1.0, because 1.005 is stored slightly
        // below itself.
        BigDecimal result = new BigDecimal(decimal);
        result = result.setScale(places, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    public static boolean fitListViewHeight(ListView listView){
        // Returns false only when there is no adapter. Otherwise the height is always set and the
        // method returns true.
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null) return false;
        int items = adapter.getCount();
        int height = 0;
        for(int i = 0; i < items; i++){
            // Each row is inflated fresh, with no convert view, and measured at up to 350 dp wide
            // with an unbounded height.
            View item = adapter.getView(i, null, listView);
            final int width = (int) (350 * listView.getResources().getDisplayMetrics().density);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Example: 3 rows of 48 px, 1 px dividers and 8 px of padding give 144 + 2 + 8 = 154 px.
        int divider = listView.getDividerHeight() * (items -1);
        int padding = listView.getPaddingTop() + listView.getPaddingBottom();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + divider + padding;
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    public static String formatPhone(String phone) {
        if (phone == null)
            return "";
        else {
            // The pattern drops the first character when it is a digit, and a leading 9 then gets
            // a 7 prefix. Example: "89001112233" becomes "9001112233", then "79001112233", then
            // "+7 900 111 22 33".
            phone = phone.replaceAll("^\\d", "");
            if (phone.startsWith("9"))
                phone = "7" + phone;
            // Results shorter than 11 characters are returned without spacing. Longer ones keep
            // every extra digit in the last group.
            if (phone.length() < 11)
                return phone;
            return "+" + phone.substring(0, 1) + " " + phone.substring(1, 4) + " " + phone.substring(4, 7) + " " + phone.substring(7, 9) + " " + phone.substring(9);
        }
    }
}
