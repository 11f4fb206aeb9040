/*
 * Wraps one shared preferences file named "logincredentials", opened in private mode, with string
 * and int getters and setters keyed by the PrefConstants names. Every setter writes at once, so a
 * value set on one screen can be read right away by any other PrefManager, because each instance
 * opens the same file.
 */
package com.ixsadex.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public static final String INVALID_STRING = "invalid_string";
    public static final String KEY_USER_NAME = "user name";
    public static final String KEY_USER_EMAIL = "user email";
    /**
     * Both constants hold "user email", so the user id and the user email share one stored entry.
     */
    public static final String KEY_USER_ID = KEY_USER_EMAIL;
    private static PrefManager mPrefManager;
    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public PrefManager(final Context context) {
        mSharedPreferences = context.getSharedPreferences("logincredentials", Context.MODE_PRIVATE);
    }

    /**
     * The instance is built lazily from the first caller's context, and later contexts are
     * ignored; SignUp calls the constructor directly instead, which still reaches the same file.
     */
    public static PrefManager getInstant(final Context context) {
        if (mPrefManager == null) {
            mPrefManager = new PrefManager(context);
        }
        return mPrefManager;
    }

    public String getString(final String key, final String defString) {
        return mSharedPreferences.getString(key, defString);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply makes the value visible in memory at once, and commit then writes the file on the
        // calling thread before returning.
        editor.apply();
        editor.commit();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    /**
     * The second argument is the default returned when the key has never been set.
     */
    public int getInt(final String key, final int value) {
        return mSharedPreferences.getInt(key, value);
    }
}
