/*
 * Stores and reads values in the app's private config preferences file.
 */
package com.caltetor.virtual.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Integers are stored as ints; every other value, including null, is stored as its
        // String.valueOf text, so null becomes the string "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives null.
        return prefs(context).getString(key, null);
    }
}
