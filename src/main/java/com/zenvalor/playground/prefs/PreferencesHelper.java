/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with a typed getter
 * and setter for each stored key. initialize must run with a Context before any getter or setter,
 * because the preferences and the shared editor stay null until then. Every setter writes through
 * that single editor and commits at once, so each change is written before the call returns.
 */
package com.zenvalor.playground.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper wrapper class for SharedPreferences.
 */
public class PreferencesHelper {

    private static final String PREFS_NAME = "PlaygroundPrefs";

    private static final String AVAILABLE_LANGS = "languages";

    private static final String LEVEL_NAME = "level_name";

    private static final String LEVEL_NUMBER = "level_number";

    private static final String SCREEN_NAME = "screen_name";

    private static final String SESSION = "session";

    private static final String SESSION_STARTS_TIME = "session_starts_time";

    private static final String TUTORIAL_STARTS_TIME = "tutorial_starts_time";

    private static final String USERNAME = "username";

    /**
     * This is created on the first getInstance call and returned unchanged by every later call.
     */
    private static PreferencesHelper mINSTANCE;

    private SharedPreferences mSharedPrefs;

    /**
     * This is obtained once in initialize and shared by every setter, instead of calling edit for
     * each write.
     */
    private SharedPreferences.Editor mSharedPrefsEditor;

    private PreferencesHelper() {
    }

    public static PreferencesHelper getInstance() {
        if (mINSTANCE == null) {
            mINSTANCE = new PreferencesHelper();
        }
        return mINSTANCE;
    }

    public String getAvailableLanguages() {
        // Returns null, not an empty string, when no languages were stored, unlike the other
        // string getters here.
        return mSharedPrefs.getString(AVAILABLE_LANGS, null);
    }

    public String getLevelName() {
        return mSharedPrefs.getString(LEVEL_NAME, "");
    }

    public int getLevelNumber() {
        return mSharedPrefs.getInt(LEVEL_NUMBER, 0);
    }

    public String getScreenName() {
        return mSharedPrefs.getString(SCREEN_NAME, "");
    }

    public String getSession() {
        return mSharedPrefs.getString(SESSION, "");
    }

    public long getSessionStartsTime() {
        // Returns 0 when nothing was stored, the same start value that MetricsUtils.formatDuration
        // turns into N/A.
        return mSharedPrefs.getLong(SESSION_STARTS_TIME, 0);
    }

    public long getTutorialStartsTime() {
        return mSharedPrefs.getLong(TUTORIAL_STARTS_TIME, 0);
    }

    public String getUsername() {
        return mSharedPrefs.getString(USERNAME, "");
    }

    public void initialize(Context context) {
        // Goes through the application context with MODE_PRIVATE, so the file belongs to this app
        // alone. Calling this again replaces both the preferences and the editor.
        mSharedPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        mSharedPrefsEditor = mSharedPrefs.edit();
    }

    public void setAvailableLanguages(String value) {
        mSharedPrefsEditor.putString(AVAILABLE_LANGS, value);
        // commit writes on the calling thread before returning, unlike apply, which writes in the
        // background.
        mSharedPrefsEditor.commit();
    }

    public void setLevelName(String value) {
        mSharedPrefsEditor.putString(LEVEL_NAME, value);
        mSharedPrefsEditor.commit();
    }

    public void setLevelNumber(int value) {
        mSharedPrefsEditor.putInt(LEVEL_NUMBER, value);
        mSharedPrefsEditor.commit();
    }

    public void setScreenName(String value) {
        mSharedPrefsEditor.putString(SCREEN_NAME, value);
        mSharedPrefsEditor.commit();
    }

    public void setSession(String value) {
        mSharedPrefsEditor.putString(SESSION, value);
        mSharedPrefsEditor.commit();
    }

    public void setSessionStartsTime(long value) {
        mSharedPrefsEditor.putLong(SESSION_STARTS_TIME, value);
        mSharedPrefsEditor.commit();
    }

    public void setTutorialStartsTime(long value) {
        mSharedPrefsEditor.putLong(TUTORIAL_STARTS_TIME, value);
        mSharedPrefsEditor.commit();
    }

    public void setUsername(String value) {
        mSharedPrefsEditor.putString(USERNAME, value);
        mSharedPrefsEditor.commit();
    }
}
