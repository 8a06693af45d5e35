/*
 * Reads and writes typed values in one private SharedPreferences file named after the package. The
 * singleton holds no state: every call looks the file up through the application context from
 * AppUtils, so that context must be available. get and put dispatch on the runtime type of their
 * argument, and writes are committed asynchronously with apply.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppUtils;

import java.util.Set;

/**
 * The app's key-value store over its default shared preferences (package name plus
 * "_preferences", the file AppUtils.getAppPreferences opens). get returns the stored value in the
 * type of the default it is given; put stores a value by its own type.
 */
public final class PreferenceManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PreferenceManager sInstance;

    private PreferenceManager() {
    }

    public static PreferenceManager getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceManager.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public Object get(String key, Object defValue) {
        SharedPreferences sp = prefs();
        // The default's type picks the getter: get(k, 0) reads an int and get(k, 0L) a long; a
        // stored value of a different type makes that typed getter throw ClassCastException.
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defValue);
        }
        // A null default or an unlisted type such as Double skips the typed reads and returns
        // whatever object is stored, or the default when the key is absent.
        Object value = sp.getAll().get(key);
        return value != null ? value : defValue;
    }

    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 is saved as "1.5" and
            // reads back only as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String[] keys) {
        SharedPreferences.Editor editor = prefs().edit();
        // All keys go into one editor so they are removed by a single apply; the array itself must
        // not be null.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
