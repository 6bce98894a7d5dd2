package com.tordarex.wordpush.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the app's settings in the default SharedPreferences. Every value stored here is an int.
 */
public class PreferenceUtil {

    public static Object get(Context context, String key, Object defaultValue) {
        return prefs(context).getInt(key, (Integer) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putInt(key, (Integer) value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
