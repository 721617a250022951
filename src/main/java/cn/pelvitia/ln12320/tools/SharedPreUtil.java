/*
 * Wraps one SharedPreferences file named "leyi_config" in a lazily created singleton that offers
 * typed get and put, remove and clear. getInstance must run before any other method, because the
 * others read the static preferences field that it sets. Later calls reuse the existing instance
 * and ignore the context passed. The runtime class of the value or default picks the stored type:
 * Integer, String, Boolean, Float or Long.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Use SharedPreferencesUtils to save, read, delete and clear the data.
 * 描述：SharedPreferences的工具类，可以保存读取、删除和清除数据
 */
public class SharedPreUtil
{
    private static Context context;

    private static final String PREF_NAME = "leyi_config";
    private static SharedPreferences preferences;
    private static SharedPreUtil instance;

    private SharedPreUtil(Context context)
    {
        // MODE_PRIVATE keeps the file private to the app; the field is static, so every caller
        // shares the same handle.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreUtil getInstance(Context context)
    {
        // A new instance is built only when none exists or preferences is unset, so the first
        // context passed decides which handle is used.
        if (null == instance || null == preferences)
        {
            SharedPreUtil.context = context;
            instance = new SharedPreUtil(context);
        }
        return instance;
    }

    /**
     * Get the SharedPreferences value.
     * 描述：获取SharedPreferences存储的值
     */
    public <T> T get(String key, T defaultObject)
    {
        // An absent key yields defaultObject.
        if (!preferences.contains(key))
        {
            return defaultObject;
        }

        // The default's runtime type picks the getter; a null default or an unsupported type
        // matches no branch, and the default comes back even when the key exists. Example: with
        // int 5 stored, get("k", 0) returns 5.
        T result = defaultObject;
        if (result instanceof Integer)
        {
            result = (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultObject));
        }
        else if (result instanceof String)
        {
            result = (T) preferences.getString(key, (String) defaultObject);
        }
        else if (result instanceof Boolean)
        {
            result = (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultObject));
        }
        else if (result instanceof Float)
        {
            result = (T) Float.valueOf(preferences.getFloat(key, (Float) defaultObject));
        }
        else if (result instanceof Long)
        {
            result = (T) Long.valueOf(preferences.getLong(key, (Long) defaultObject));
        }

        return result;
    }

    /**
     * Put the SharedPreferences value.
     * 描述：往SharedPreferences写数据
     */
    public void put(String key, Object value)
    {
        // Values of other types, and null, match no branch, so the commit below writes nothing
        // new.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    /**
     * Remove the SharedPreferences value.
     * 描述：删除SharedPreferences存储的值
     */
    public void remove(String key)
    {
        // An absent key returns early without opening an editor.
        if (!preferences.contains(key))
        {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clear.
     * 描述：清空SharedPreferences中的所有值
     */
    public void clear()
    {
        // Removes every key in this preferences file, not only the keys written through put.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
