/*
 * Lists a trip's address points from a PointSource, giving each row a role that depends only on
 * its position, the point count and the locked flag. getCount, getItem and getItemViewType all go
 * through resolveRowType, so the row count and row types always agree. getView then inflates one
 * of three layouts for each type. Until setSource is called the point count is 0, so an unlocked
 * adapter shows a single empty start row. Each remove button carries its row position in its tag
 * and gets a PositionClickListener that holds this adapter.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.AddrPoint;

import java.util.ArrayList;

/**
 * Shows up to four address points plus, while unlocked and under four, one trailing extra row.
 * resolveRowType decides each row's role.
 */
public class TripPointsAdapter extends ArrayAdapter<AddrPoint> {

    /**
     * Created once in the constructor and reused for every row that getView inflates.
     */
    private LayoutInflater inflater;
    /**
     * Kept for the hint and label strings that getView sets.
     */
    private Context context;
    /**
     * When true, no extra row is added and every row is a route point with its remove button
     * hidden. setLocked only stores the flag, so the list shows the change on its next refresh.
     */
    boolean locked = false;

    /**
     * Null until setSource is called. While it is null the adapter behaves as if there were no
     * points.
     */
    PointSource source = null;

    /**
     * The list handed to ArrayAdapter is not what the rows show, because getCount and getItem are
     * overridden to read the source instead.
     */
    public TripPointsAdapter(Context context, int resource, ArrayList<AddrPoint> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: 3 points unlocked gives 4 rows. 4 points, or any count while locked, gives no
        // extra row.
        int count = getPointCount();
        if (count < 4 && !locked)
            count++;

        return count;
    }

    @Override
    public AddrPoint getItem(int position) {
        // The type is worked out first and then stamped on the item, because getView switches on
        // item.getType().
        int type = resolveRowType(position);
        // getPoint must accept a position past the last point, since the extra row asks for one. A
        // null result becomes a blank AddrPoint.
        AddrPoint item = source != null ? source.getPoint(position) : null;
        if (item == null)
            item = new AddrPoint();
        // setType changes whatever object getPoint returned, so that object's type is overwritten
        // each time the row is fetched.
        item.setType(type);

        return item;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids shift when a point is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Row types run from 1 to 4, and getItemViewType must stay below this count, so 5 covers
        // them.
        return AddrPoint.MAX_POINTS_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same rule as getItem, so the view type the list recycles by always matches the
        // layout getView inflates.
        return resolveRowType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so every call inflates a new row whose layout matches the
        // current type.
        View view = null;
        AddrPoint item = getItem(position);
        if (item == null)
            return view;

        switch (item.getType()) {
            case AddrPoint.TP_FROM:
                // The text is cleared so the hint shows in place of an address.
                view = inflater.inflate(R.layout.lvl_item_from, parent, false);
                ((TextView)view.findViewById(R.id.pointText)).setText("");
                ((TextView)view.findViewById(R.id.pointText)).setHint(context.getString(R.string.point_from));
                break;

            // Uses the same layout as the start row, with the destination hint instead.
            case AddrPoint.TP_TO:
                view = inflater.inflate(R.layout.lvl_item_from, parent, false);
                ((TextView)view.findViewById(R.id.pointText)).setText("");
                ((TextView)view.findViewById(R.id.pointText)).setHint(context.getString(R.string.point_to));
                break;

            // The add row has its own layout and shows a fixed label rather than a hint.
            case AddrPoint.TP_ADD:
                view = inflater.inflate(R.layout.lvl_item_addpoint, parent, false);
                ((TextView)view.findViewById(R.id.pointText)).setText(context.getString(R.string.point_add));
                break;

            // Route points, and any type not matched above, get the remove button and the point's
            // display text.
            default:
                view = inflater.inflate(R.layout.lvl_item_tpoint, parent, false);
                FrameLayout removePoint = (FrameLayout)view.findViewById(R.id.removePoint);
                // INVISIBLE rather than GONE keeps the row the same size whether locked or not.
                if (locked)
                    removePoint.setVisibility(View.INVISIBLE);
                else
                    removePoint.setVisibility(View.VISIBLE);
                // The tag carries the row position, so one listener type can serve every remove
                // button.
                removePoint.setTag(position);
                // A new listener is built on every bind. The position it needs is in the tag set
                // just above.
                removePoint.setOnClickListener(new PositionClickListener(this));
                ((TextView)view.findViewById(R.id.pointText)).setText(AddrPoint.getDisplayText(item));
                break;
        }

        return view;
    }

    // Row types: 1 - start point, 2 - route point, 3 - destination, 4 - "add point" row
    private int resolveRowType(int position) {
        int count = getPointCount();
        // maxCount repeats getCount's rule, so the two must change together or a row would get the
        // wrong type.
        int maxCount = count;
        if (count < 4 && !locked)
            maxCount = count + 1;
        // With no extra row (locked, or four points) every row is a route point.
        if (maxCount == count)
            return AddrPoint.TP_POINT;
        // The start and destination checks run before the add-row check. So with 0 or 1 points the
        // extra row is an empty start or destination field, not the add row. Example: 2 points
        // unlocked gives types 2, 2, 4.
        if (count == 0 && position == 0)
            return AddrPoint.TP_FROM;
        // Example: 1 point unlocked gives types 2 then 3.
        if (count == 1 && position == 1)
            return AddrPoint.TP_TO;
        // Example: 3 points unlocked gives maxCount 4, so positions 0 to 2 are route points and
        // position 3 is the add row.
        if (count < maxCount && (position + 1) == maxCount)
            return AddrPoint.TP_ADD;

        return AddrPoint.TP_POINT;
    }

    /**
     * Counts points only. getCount adds the extra row on top of this.
     */
    public int getPointCount() {
        return source != null ? source.getCount() : 0;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSource(PointSource source) {
        this.source = source;
    }

    /**
     * Supplies the points. getPoint may return null for the extra row.
     */
    public interface PointSource {
        int getCount();
        AddrPoint getPoint(int position);
        void removeAt(int position);
    }
}
