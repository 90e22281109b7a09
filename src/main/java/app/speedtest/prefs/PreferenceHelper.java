/*
 * Typed read and write helpers over a single private preferences file. Both methods choose the
 * SharedPreferences call from the runtime type of the default or value: String, Integer, Boolean,
 * Float, Long or Set. Any other type, including null, throws IllegalStateException.
 */
package app.speedtest.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PreferenceHelper {
    /**
     * The default's runtime type decides which getter runs, so the default must match the type
     * stored under the key. For example, getInt on a key saved as a Long throws
     * ClassCastException. The value comes back boxed as an Object.
     */
    public static final Object getParam(Context context, String key, Object defaultValue) {
        // All keys live in the "share_accessKey" file.
        SharedPreferences sp = context.getSharedPreferences("share_accessKey", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String)defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer)defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean)defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float)defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long)defaultValue);
        } else if (defaultValue instanceof Set) {
            return sp.getStringSet(key, (Set)defaultValue);
        } else {
            throw new IllegalStateException(PreferenceHelper.class.getSimpleName() + "Illegal type in getParam");
        }
    }

    public static final void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("share_accessKey", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            edit.putString(key, (String)value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer)value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean)value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float)value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long)value);
        } else if (value instanceof Set) {
            edit.putStringSet(key, (Set)value);
        } else {
            throw new IllegalStateException(PreferenceHelper.class.getSimpleName() + "Illegal type in setParam");
        }
        // commit writes synchronously and blocks the calling thread until the value is saved; its
        // boolean result is ignored.
        edit.commit();
    }
}
