/*
 * Every write goes through one editor made in the constructor and is committed at once. That
 * includes callers who use the public field directly. Reads go through getAll, so the stored
 * object is converted to the default's type rather than fetched with a typed getter.
 */
package com.fenledex.cheetah.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file with typed get and put: a value is read back typed like the default
 * given for it (String, Integer, Boolean, Float or Long; a null default reads a String).
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;
    /**
     * Public so callers can make their own edits; those edits are only saved once they call commit
     * or apply, as the methods here do.
     */
    public final SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * A null value removes the key, so a later read gives the caller's default.
     */
    public void put(String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so it reads back as a String.
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        // Because the raw stored object is converted, a value written as one type can be read as
        // another. For example, an Integer 5 read with a Long default gives 5L, and a String "7"
        // read with an Integer default gives 7.
        Object value = sharedPreferences.getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        try {
            if (defaultObject == null || defaultObject instanceof String) {
                return value.toString();
            } else if (defaultObject instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
            } else if (defaultObject instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
            } else if (defaultObject instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
            } else if (defaultObject instanceof Boolean) {
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
            }
        } catch (NumberFormatException e) {
            // Text that does not parse gives the default instead of throwing; for example, "abc"
            // read with an Integer default returns that default.
            return defaultObject;
        }
        // Reached only for a default of some other type; the stored object is then returned as it
        // is.
        return value;
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
