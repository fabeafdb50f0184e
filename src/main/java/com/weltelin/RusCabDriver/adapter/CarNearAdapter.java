/*
 * Binds a list of nearby cars to list rows that show each car's text and its distance. Rows are
 * recycled through a CarHolder stored as the view tag. The distance is rounded and scaled before
 * it is formatted with the meters string resource.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.model.CarNear;
import com.weltelin.RusCabDriver.utils.ViewUtils;

import java.util.List;

public class CarNearAdapter extends BaseAdapter {

    private List<CarNear> cars;
    private Context context;
    private LayoutInflater inflater;

    public CarNearAdapter(List<CarNear> cars, Context context) {
        this.cars = cars;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        CarHolder holder;

        // Inflates the row and caches its two TextViews only for a new row; recycled rows reuse
        // the holder stored in the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.lv_item_driver, parent, false);

            holder = new CarHolder();
            holder.carModel = (TextView) v.findViewById(R.id.driverCarModelTextView);
            holder.distance = (TextView) v.findViewById(R.id.driverCarDistanceTextView);
            v.setTag(holder);

        } else {
            holder = (CarHolder) v.getTag();
        }

        holder.carModel.setText(cars.get(position).car);

        double dist = cars.get(position).distance;
        dist = ViewUtils.roundDecimal(dist, 3);
        // Scales by 1000, so 0.125 becomes 125.0.
        dist = (dist * 1000.0);

        // The int cast truncates, so 1234.9 is shown as 1234.
        holder.distance.setText(context.getString(R.string.format_distance_meters, (int) dist));

        return v;
    }

    class CarHolder {
        TextView carModel;
        TextView distance;
    }

}
