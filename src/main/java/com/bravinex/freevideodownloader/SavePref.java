/*
 * Static helpers that read and write single values in the app's default SharedPreferences. Each
 * call looks up the preferences for the given Context. Writes use commit(), which blocks until the
 * value is stored, and its success result is not returned.
 */
package com.bravinex.freevideodownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SavePref {

    /**
     * These are scratch references that each method reassigns before use. No value is carried from
     * one call to the next.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor ed;

    public static void addToPref_String(Context context, String key, String value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sharedPreferences.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static String getFromPref_String(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key returns "", false or 0 in these getters, so an absent key cannot be told
        // from one that stores that value.
        return sharedPreferences.getString(key, "");
    }

    public static void addToPref_Boolean(Context context, String key, Boolean value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sharedPreferences.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    public static Boolean getFromPref_Boolean(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void addToPref_Integer(Context context, String key, Integer value) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sharedPreferences.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    public static int getFromPref_Int(Context context, String key) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);

    }

    /**
     * Removes every key in the default preferences, including the intro-done flag that Intoduction
     * writes.
     */
    public static void clear(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sharedPreferences.edit();
        ed.clear();
        ed.commit();

    }

}
