/*
 * Local SQLite store for the driver app, opened as database "ruscab" at schema version 3 through
 * one lazily created helper. It keeps favourite addresses, matched and upserted by city,
 * coordinates and title, and notifications stamped with the local time as "yyyy-MM-dd HH:mm:ss"
 * text, whose string order is also time order; the newest-first query and the age-based delete
 * depend on that. Data methods reach the database through the static instance, which is the same
 * object as this once getInstance has run.
 */
package com.weltelin.RusCabDriver.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.OneNotify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RuscabDatabase extends SQLiteOpenHelper {

    private static final String TAG = "f";

    /**
     * volatile makes the instance written inside the lock visible to threads taking the unlocked
     * fast path in getInstance.
     */
    private volatile static RuscabDatabase instance;

    private RuscabDatabase(Context context) {
        // Raising the version 3 makes SQLiteOpenHelper call onUpgrade with the old number on
        // existing installs.
        super(context, "ruscab", null, 3);
    }

    public static RuscabDatabase getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (RuscabDatabase.class) {
            if (instance == null) {
                instance = new RuscabDatabase(App.getAppContext());
            }

        }
        return instance;
    }


    /**
     * Returns the id of the first row whose city, lat, lon and title all equal the point's values,
     * the title being AddrPoint.getAddrText, or -1 when none matches; every argument is bound as
     * text.
     */
    public synchronized int findFavoriteId(AddrPoint point) {

        SQLiteDatabase db = instance.getReadableDatabase();
        //favorits
        Cursor c = db.query("favorits", new String[]{"id", "title",
                        "city", "lat", "lon"},
                "city=? and lat=? and lon=? and title=?",
                new String[]{String.valueOf(point.cityid),
                        String.valueOf(point.getLat()),
                        String.valueOf(point.getLon()),
                        String.valueOf(AddrPoint.getAddrText(point))}, null, null, null, null);

        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
            // The id column is read as text and parsed back to int.
            int id = Integer.parseInt(c.getString(0));
            c.close();
            return id;
        }

        if (c != null)
            c.close();
        return -1;
    }

    public synchronized ArrayList<AddrPoint> getFavoritesByCity(int city) {

        SQLiteDatabase db = instance.getReadableDatabase();
        //favorits
        Cursor c = db.query("favorits", new String[]{"id", "title",
                        "city", "lat", "lon"},
                "city=?", new String[]{String.valueOf(city)}, null, null, null, null);
        // Stays null when the city has no favourites, so callers get null rather than an empty
        // list.
        ArrayList<AddrPoint> searchAddr = null;
        if (c != null) {
            AddrPoint addr = null;
            if (c.moveToFirst()) {
                searchAddr = new ArrayList<AddrPoint>();
                do {
                    addr = new AddrPoint();
                    addr.setDisplay(c.getString(1));
                    // The title fills both display and title, and the row id is not copied into
                    // the point.
                    addr.setTitle(c.getString(1));
                    addr.setCityID(city);
                    addr.setLat(c.getDouble(3));
                    addr.setLon(c.getDouble(4));
                    addr.setPoint(1);

                    searchAddr.add(addr);
                } while (c.moveToNext());

            }
            c.close();
        }

        return searchAddr;
    }

    public synchronized void deleteNotification(int id) {
        SQLiteDatabase db = instance.getWritableDatabase();
        if (db != null) {

            db.delete("notifycations", "id=?",
                    new String[]{String.valueOf(id)});
        }
    }


    /**
     * Runs only on a fresh install and creates every table of the current version at once, so
     * onUpgrade never runs for that database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "--- onCreate database ---");
        // create tables
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`title` TEXT, `lat` REAL, `lon` REAL, `usedt` TEXT, `city` INTEGER,"
                + "`ri` INTEGER, `rt` TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS `notifycations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`text1` TEXT, `text2` TEXT,"
                + "`type` INTEGER, `dt` TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`name` TEXT, `textval` TEXT,"
                + "`intval` INTEGER,`realval` REAL, `updatedt` TEXT);");
    }

    /**
     * Each block adds what one version introduced: upgrading from 1 runs both, from 2 only the
     * settings block, and IF NOT EXISTS keeps a rerun harmless. A new table has to go both here
     * under a new oldVersion check and in onCreate, because existing installs run only onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // updating tables

        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `notifycations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "`text1` TEXT, `text2` TEXT,"
                    + "`type` INTEGER, `dt` TEXT);");
            Log.d(TAG, "upgrading DB to version 2");
        }

        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "`name` TEXT, `textval` TEXT,"
                    + "`intval` INTEGER,`realval` REAL, `updatedt` TEXT);");
            Log.d(TAG, "upgrading DB to version 3");
        }


    }


    private String currentTimestamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(new Date());
    }

    /**
     * Inserts unconditionally, so calling it for a point already stored adds a second row;
     * saveFavorites checks findFavoriteId first and updates instead.
     */
    public synchronized void saveFavorite(AddrPoint point) {
        if (point == null)
            return;

        SQLiteDatabase db = instance.getWritableDatabase();
        if (db != null) {

            //insert new favorite
            ContentValues initialValues = new ContentValues();
            initialValues.put("city", point.getCityID());
            initialValues.put("title", AddrPoint.getDisplayText(point));
            initialValues.put("lat", point.getLat());
            initialValues.put("lon", point.getLon());

            String dt = currentTimestamp();

            // usedt records when the row was last written.
            initialValues.put("usedt", dt);

            db.insert("favorits", null, initialValues);

            // After this close, the next getReadableDatabase or getWritableDatabase call opens the
            // file again.
            db.close();
        }


    }

    public synchronized ArrayList<OneNotify> getNotifications(int limit) {

        ArrayList<OneNotify> listnotify = null;

        SQLiteDatabase db = instance.getReadableDatabase();
        if (db == null) {
            return null;

        }

        // Newest first by dt text, capped at limit rows; a limit of 0 returns no rows and so a
        // null result.
        Cursor c = db.query("notifycations", new String[]{"id", "type", "dt", "text1", "text2"},
                null, null, null, null, "dt DESC", String.valueOf(limit));

        if ((c != null) ) {
            if (c.moveToFirst()) {
                listnotify = new ArrayList<OneNotify>();
                do {
                    OneNotify notify = new OneNotify();
                    notify.setType(c.getInt(1));
                    notify.setText1(c.getString(3));
                    notify.setText2(c.getString(4));
                    notify.setDt(c.getString(2));
                    notify.setId(c.getInt(0));
                    listnotify.add(notify);

                } while (c.moveToNext());
            }
            c.close();

        }

        // null, not an empty list, when no notification is stored.
        return listnotify;
    }




    public synchronized void updateFavorite(int id, AddrPoint point) {

        if (point == null)
            return;

        SQLiteDatabase db = instance.getWritableDatabase();
        if (db != null) {

            //update existing favorite
            ContentValues initialValues = new ContentValues();
            initialValues.put("city", point.getCityID());
            initialValues.put("title", AddrPoint.getDisplayText(point));
            initialValues.put("lat", point.getLat());
            initialValues.put("lon", point.getLon());

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String dt = dateFormat.format(new Date());

            initialValues.put("usedt", dt);

            // Updates by id only; if no row has that id nothing changes and nothing is inserted.
            db.update("favorits", initialValues, "id=?", new String[]{String.valueOf(id)});

            db.close();
        }

    }


    /**
     * For each point, updates the row found by findFavoriteId or inserts a new one; null or empty
     * input does nothing. The lock is taken per call inside the loop, not for the whole loop.
     */
    public void saveFavorites(ArrayList<AddrPoint> searchAddr) {

        if ((searchAddr == null) || (searchAddr.size() < 1))
            return;

        for (int i = 0; i < searchAddr.size(); i++) {
            AddrPoint addr = searchAddr.get(i);

            int id = this.findFavoriteId(addr);

            if (id < 0) {
                this.saveFavorite(addr);
            } else
                updateFavorite(id, addr);

        }

    }


    private String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }


    public synchronized void saveNotification(int type, String text1, String text2) {
        SQLiteDatabase db = instance.getWritableDatabase();
        if (db != null) {

            ContentValues initialValues = new ContentValues();
            initialValues.put("text1", text1);
            initialValues.put("text2", text2);
            initialValues.put("type", type);
            // dt uses the same pattern as the cutoff in deleteOldNotifications, which is what lets
            // the text comparison there follow time order.
            initialValues.put("dt", formatDate(new Date()));

            db.insert("notifycations", null, initialValues);

            db.close();

        }
    }

    public synchronized void deleteOldNotifications(int lastdays) {

        Date currTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currTime);
        // With lastdays 7 the cutoff is this moment minus seven days, and every notification whose
        // dt text sorts before it is deleted; 0 removes everything stamped before now.
        calendar.add(Calendar.DAY_OF_MONTH, -lastdays);
        Date oldTime = calendar.getTime();

        String sqlDate = formatDate(oldTime);

        SQLiteDatabase db = instance.getWritableDatabase();
        if (db != null) {

            db.delete("notifycations", "dt<?",
                    new String[]{sqlDate});
        }

        db.close();


    }





}
