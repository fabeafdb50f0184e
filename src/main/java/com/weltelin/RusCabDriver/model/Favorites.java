/*
 * Keeps favorite addresses, each an address text and a placeId, as one Gson JSON string under
 * "json_pref" in the private preferences file "pref". Each add or delete loads the whole list,
 * changes it and saves it back. load falls back to an empty list when nothing is stored or the
 * JSON does not parse.
 */
package com.weltelin.RusCabDriver.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Favorites {

	public List<Address> mAddressList;

	public Favorites(List<Address> addressList) {
		mAddressList = addressList;
	}

	public static class Address {
		public String address;
		public String placeId;
	}

	private static final String PREF = "pref";
	private static final String PREF_JSON = "json_pref";

	public static void addToFavorites(String address, String placeId, Activity activity) {

		Favorites favorites = load(activity);

		// An entry counts as a duplicate only when both address and placeId match, and then
		// nothing is saved.
		for (Address ad : favorites.mAddressList) {
			if (ad.address.equals(address) && ad.placeId.equals(placeId)) {
				return;
			}
		}

		Address favorite = new Address();
		favorite.placeId = placeId;
		favorite.address = address;
		favorites.mAddressList.add(favorite);
		favorites.save(activity);

	}

	public static void deleteFromFavorites(int index, Activity activity) {
		Favorites favorites = load(activity);
		// index refers to the order of the freshly loaded list and must lie within it.
		favorites.mAddressList.remove(index);
		favorites.save(activity);
	}

	public static Favorites load(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		String json = preferences.getString(PREF_JSON, null);
		if (json != null && json.length() > 0)
			try {
				// Gson fills mAddressList from the JSON that save writes from this same class.
				return new Gson().fromJson(json, Favorites.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		return new Favorites(new ArrayList<Address>());
	}

	public void save(Activity activity) {
		// With no activity, nothing is written.
		if (activity == null)
			return;

		SharedPreferences preferences = activity.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREF_JSON, new Gson().toJson(this));
		// apply commits to memory at once and writes to disk in the background.
		editor.apply();
	}

}
