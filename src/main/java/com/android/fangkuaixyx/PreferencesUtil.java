/*
 * Typed get and put wrappers around one named SharedPreferences file, plus a factory that caches
 * one instance per name. Every call reopens the file through the passed Context in MODE_PRIVATE,
 * so an instance holds only the file name and works with any Context. Writes use commit, which
 * writes synchronously and returns whether it succeeded. Reads without a default return null, -1,
 * -1L, -1.0F or false when the key is missing.
 */
package com.android.fangkuaixyx;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtil {
    public String preferenceName;

    public PreferencesUtil(String preferenceName) {
        // When StringUtil.isEmpty reports the given name as empty, the file name stays "common".
        this.preferenceName = "common";
        if (!StringUtil.isEmpty(preferenceName)) {
            this.preferenceName = preferenceName;
        }
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write finishes and returns false if it fails.
        return editor.commit();
    }

    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public String getString(Context context, String key, String def) {
        // As with SharedPreferences itself, reading a key that was stored as a different type
        // throws ClassCastException.
        return context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getString(key, def);
    }

    public boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public int getInt(Context context, String key) {
        // A stored -1 looks the same as a missing key, because -1 is also the default.
        return getInt(context, key, -1);
    }

    public int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public long getLong(Context context, String key, long def) {
        return context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getLong(key, def);
    }

    public boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0F);
    }

    public float getFloat(Context context, String key, float def) {
        return context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getFloat(key, def);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static class PreferencesFactory {
        /**
         * Keyed by the name exactly as passed, so a name that StringUtil.isEmpty rejects gets its
         * own entry yet still uses the "common" file.
         */
        static Map<String, PreferencesUtil> preferencesUtils = new HashMap<>();

        /**
         * The method is synchronized on the factory class, so lookup and insert happen as one step
         * and each name maps to at most one cached instance.
         */
        public static synchronized PreferencesUtil getPreferencesUtil(String preferenceName) {
            if (preferencesUtils == null) {
                preferencesUtils = new HashMap<>();
            }

            PreferencesUtil pu = preferencesUtils.get(preferenceName);
            if (pu == null) {
                synchronized (PreferencesUtil.class) {
                    pu = preferencesUtils.get(preferenceName);
                    if (pu == null) {
                        pu = new PreferencesUtil(preferenceName);
                        preferencesUtils.put(preferenceName, pu);
                    }
                }
            }

            return pu;
        }

        public static synchronized void release(String preferenceName) {
            if (preferencesUtils != null) {
                // This only drops the cache entry. Existing holders keep working, since an
                // instance stores just the name, and the next get builds a new instance.
                preferencesUtils.remove(preferenceName);
            }

        }

        public static synchronized void releaseAll() {
            if (preferencesUtils != null) {
                // Clears every cached instance; stored preference data is untouched.
                preferencesUtils.clear();
            }

        }
    }
}
