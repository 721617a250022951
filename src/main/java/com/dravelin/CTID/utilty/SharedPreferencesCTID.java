/*
 * Stores a string under a key in the private "ctid" preferences, written asynchronously through
 * apply.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;

public class SharedPreferencesCTID {
    private static final String NAME = "ctid";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
