/*
 * Shows a string array in a list or spinner with the thin Roboto font on the closed view and on
 * each drop-down row. Both overrides let ArrayAdapter inflate or reuse the row first and then cast
 * it to TextView, so the row layout's root must be a TextView.
 */
package com.weltelin.RusCabDriver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ThinFontAdapter extends ArrayAdapter<String> {

	public ThinFontAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
	}
	/**
	 * Loaded once per adapter. Field initializers run after the super constructor, so getContext()
	 * is already set here.
	 */
	Typeface thinTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setTypeface(thinTypeface);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setTypeface(thinTypeface);
		return view;
	}

}
