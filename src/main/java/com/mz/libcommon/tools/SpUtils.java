/*
 * Type-dispatching wrappers over one private SharedPreferences file, reached through SDKManager's
 * application, so they need onApplicationCreate to have run first.
 */
package com.mz.libcommon.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.mz.sdk.SDKManager;

//SDK 的本地存储，按值的类型读写
public class SpUtils {
    public static final String TOUTIAO_CHANNEL = "toutiao_channel";
    private static final String SP_NAME = "mz_sdk_sp";

    private static SharedPreferences sp() {
        return SDKManager.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float keep their type; anything else, including null, is stored
     * as text via String.valueOf, so a null value becomes the string "null".
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the new value is visible to getValue at
        // once.
        editor.apply();
    }

    /**
     * The default's runtime type chooses the getter, so it must match how the key was written; for
     * example getValue(key, false) reads a boolean and returns false when absent. Any other type
     * falls through to getString, and the cast of the default then only succeeds for a String or
     * null.
     */
    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
