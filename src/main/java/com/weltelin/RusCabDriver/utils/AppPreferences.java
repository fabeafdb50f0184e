/*
 * Keeps the driver app's persistent state in the default SharedPreferences of the application
 * context: flags, ids and timestamps as primitives, and model objects as Gson JSON strings under
 * fixed keys. Reads go straight to prefs, while every write goes through the one Editor made in
 * the constructor and ends with apply(), so a get right after a set in the same process already
 * sees the new value while the disk write runs in the background. Most object getters return null
 * when their key is absent; getLocation, getSession, getFeatures and getTripStatusStr return a
 * fallback instead. List-valued keys are read through TypeToken subclasses so Gson knows the
 * element type.
 */
package com.weltelin.RusCabDriver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.Car;
import com.weltelin.RusCabDriver.model.Features;
import com.weltelin.RusCabDriver.model.Message;
import com.weltelin.RusCabDriver.model.MyLocation;
import com.weltelin.RusCabDriver.model.OfferData;
import com.weltelin.RusCabDriver.model.Session;
import com.weltelin.RusCabDriver.model.StatusStr;
import com.weltelin.RusCabDriver.model.SupportChat;
import com.weltelin.RusCabDriver.model.Trip;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.TripRating;
import com.weltelin.RusCabDriver.model.User;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    /**
     * Created lazily by getInstance and then shared by every caller, so all parts of the app read
     * and write through the same prefs, editor and serializer.
     */
    private static AppPreferences instance;
    private SharedPreferences prefs;
    /**
     * One editor reused by every setter; each put is followed by its own apply(), so no change
     * waits for a later commit.
     */
    private SharedPreferences.Editor editor;

    private com.google.gson.Gson serializer;

    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        editor = prefs.edit();
        serializer = new com.google.gson.Gson();
    }

    /**
     * The first check skips locking once the instance exists; the second, inside the class lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static AppPreferences getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences(App.getAppContext());
            }

        }
        return instance;
    }

    public String getCountryAndCity() {
        return prefs.getString("country_and_city", null);
    }

    public void setCurrentCityId(int cityid) {

        editor.putInt("current_cityid", cityid).apply();
    }

    public int getCurrentCityId() {
        // Returns 0 until setCurrentCityId has stored a value.
        return prefs.getInt("current_cityid", 0);
    }

    public void setGcmRegId(String id) {
        editor.putString("GCMREGID", id).apply();
    }

    public void setDriverCancelled(boolean val) {
        editor.putBoolean("driver_cancelled", val).apply();
    }

    @Deprecated
    public void clearTrip(Trip trip) {
    }

    public void setTripGeted(boolean val) {
        editor.putBoolean("trip_geted", val).apply();
    }

    public void setTripStartedForClient(boolean val) {
        editor.putBoolean("trip_started_for_client", val).apply();
    }

    public void setUserBlocked(boolean val) {
        editor.putBoolean("user_blocked", val).apply();
    }

    public boolean isSystemCancelled() {
        return prefs.getBoolean("system_cancelled", false);
    }


    public boolean isClientAboard() {
        return prefs.getBoolean("client_aboard", false);
    }

    public boolean isDriverCancelled() {
        return prefs.getBoolean("driver_cancelled", false);
    }

    public boolean isTripGeted() {
        return prefs.getBoolean("trip_geted", false);
    }

    public boolean isTripStartedForClient() {
        return prefs.getBoolean("trip_started_for_client", false);
    }


    public boolean isUserBlocked() {
        return prefs.getBoolean("user_blocked", false);
    }

    public Car getCar() {
        // With no CAR key the empty default makes Gson return null, so callers must handle a
        // missing car.
        String carString = prefs.getString("CAR", "");
        return serializer.fromJson(carString, Car.class);
    }

    public List<SupportChat> getSupportChat() {
        String chatString = prefs.getString("support_chat", "");
        // The TypeToken subclass captures List<SupportChat>, so the elements come back as
        // SupportChat objects rather than untyped maps; getSupportChatDriver does the same for its
        // own key.
        return serializer.fromJson(chatString, new SupportChatTypeToken(this).getType());
    }

    public List<SupportChat> getSupportChatDriver() {
        final String chatString = prefs.getString("support_chat_driver", "");
        return serializer.fromJson(chatString, new DriverSupportChatTypeToken(this).getType());
    }

    @Deprecated
    public Trip getTrip() {
        return null;
    }

    public Message getDriverSentOfferMessage() {
        String jsonString = prefs.getString("driver_sent_offer_message", null);
        // An absent key returns null without calling Gson; a stored "null" string, which
        // setDriverSentOfferMessage(null) writes, also parses to null.
        if (jsonString == null) {
            return null;
        }

        return serializer.fromJson(jsonString, Message.class);
    }

    public String getGcmRegId() {
        return prefs.getString("GCMREGID", "");
    }

    public MyLocation getLocation() {

        String myloc = prefs.getString("LOCATION", "");
        MyLocation loc = serializer.fromJson(myloc, MyLocation.class);

        // A missing key and a stored "null" (written by setLocation(null)) both parse to null, and
        // then DefaultLocation.DEFAULT_LOCATION is returned as is.
        if (loc != null) {
            return loc;
        } else {
            return DefaultLocation.DEFAULT_LOCATION;
        }
    }

    public Session getSession() {
        String sessionStr = prefs.getString("SESSION", "");
        Session session = serializer.fromJson(sessionStr, Session.class);

        // Never returns null: without a stored session a fresh Session with its default fields is
        // returned, and that object is not saved.
        if (session != null) {
            return session;
        } else {
            return new Session();
        }
    }

    public TripParams getTripParams() {
        String tripParamsString = prefs.getString("TRIPPARAMS", "");
        return serializer.fromJson(tripParamsString, TripParams.class);
    }

    public ArrayList<AddrPoint> getTripPoints() {
        String addrpoint = prefs.getString("TRIPPOINTS", "");
        // When nothing is stored, getString hands back the same "" literal passed as default, so
        // this returns null rather than an empty list.
        if ((addrpoint != null) && (addrpoint != "")) {
            return serializer.fromJson(addrpoint, new TripPointsTypeToken(this).getType());
        }
        return null;
    }

    public TripRating getTripRating() {
        String jsonString = prefs.getString("trip_rating", null);
        if (jsonString == null) {
            return null;
        } else {
            return serializer.fromJson(jsonString, TripRating.class);
        }
    }

    public User getUser() {
        String jsonString = prefs.getString("user", "");
        return serializer.fromJson(jsonString, User.class);
    }

    public void setLocation(MyLocation location) {
        String jsonString = serializer.toJson(location);
        editor.putString("LOCATION", jsonString).apply();
    }

    public void setCurrentName(String name) {
        editor.putString("current_name", name).apply();
    }

    public String getCurrentName() {
        return prefs.getString("current_name", "");
    }

    public Features getFeatures() {
        // The "{}" default makes Gson build a Features with its field defaults, so this returns an
        // object even before setFeatures is called.
        String jsonString = prefs.getString("features", "{}");
        return serializer.fromJson(jsonString, Features.class);
    }

    public OfferData getOfferData() {
        String data = prefs.getString("offer_data", null);
        if (data != null) {
            return serializer.fromJson(data, OfferData.class);
        } else {
            return null;
        }
    }

    public int getTripStatus() {
        return prefs.getInt("trip_status", 254);
    }

    public StatusStr getTripStatusStr() {
        // Like getFeatures, the "{}" default yields an empty StatusStr rather than null.
        String jsonString = prefs.getString("trip_status_str", "{}");
        return serializer.fromJson(jsonString, StatusStr.class);
    }

    public void setSupportChatDriver(List<SupportChat> chat) {
        String messageJsonString = serializer.toJson(chat);
        editor.putString("support_chat_driver", messageJsonString).apply();
    }

    public boolean setDriverArrived(boolean val) {
        editor.putBoolean("driver_arrived", val).apply();
        // Always returns true; it does not report whether the write reached disk, since apply()
        // finishes asynchronously.
        return true;
    }

    public void setUser(User user) {
        String jsonString = serializer.toJson(user);
        editor.putString("user", jsonString).apply();
    }

    public void setClientAboard(boolean val) {
        editor.putBoolean("client_aboard", val).apply();
    }

    public void setSession(Session session) {
        String jsonString = serializer.toJson(session);
        editor.putString("SESSION", jsonString).apply();
    }

    public void setTripStatus(int status) {
        editor.putInt("trip_status", status).apply();
    }

    public void setTripPoints(ArrayList<AddrPoint> addrs) {

        String addrpoint = serializer.toJson(addrs);
        editor.putString("TRIPPOINTS", addrpoint).apply();
    }

    public void setDriverComing(boolean val) {
        editor.putBoolean("driver_coming", val).apply();
    }

    public void setTripParams(TripParams params) {
        String tripParamsString = serializer.toJson(params);
        editor.putString("TRIPPARAMS", tripParamsString).apply();
    }

    public void setCar(Car car) {
        String carString = serializer.toJson(car);
        editor.putString("CAR", carString).apply();
    }

    public void setSupportChat(List<SupportChat> chat) {
        String messageJsonString = serializer.toJson(chat);
        editor.putString("support_chat", messageJsonString).apply();
    }

    public void setTripRating(TripRating tripRating) {
        String jsonString = serializer.toJson(tripRating);
        editor.putString("trip_rating", jsonString).apply();
    }

    public void setSystemCancelled(boolean val) {
        editor.putBoolean("system_cancelled", val).apply();
    }

    public void setDriverSentOfferMessage(Message messageObject) {
        String jsonString = serializer.toJson(messageObject);
        editor.putString("driver_sent_offer_message", jsonString).apply();
    }

    public void setOfferData(OfferData data) {
        // A null argument is ignored, so the previously stored offer data stays in place.
        if (data != null) {
            String jsonString = serializer.toJson(data);
            editor.putString("offer_data", jsonString).apply();
        }
    }

    public void setCountryAndCity(String countryAndCity) {
        editor.putString("country_and_city", countryAndCity).apply();
    }

    public void setTripStatusStr(StatusStr statusStr) {
        String jsonString = serializer.toJson(statusStr);
        editor.putString("trip_status_str", jsonString).apply();
    }

    public void setFeatures(Features features) {
        String jsonString = serializer.toJson(features);
        editor.putString("features", jsonString).apply();
    }

    public void setCheckVersionDate(long dateLong) {
        editor.putLong("check_version_date", dateLong).apply();
    }

    public long getCheckVersionDate() {
        // 0 means no check date has been stored; the long is saved and returned unchanged.
        return prefs.getLong("check_version_date", 0);
    }

}
