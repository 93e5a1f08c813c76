/*
 * Wraps two private SharedPreferences files, user_data and app_hint_data, behind a lazily created
 * singleton that getInstance must provide. The constructor opens both files and keeps one editor
 * for each. Typed getValue overloads read user_data with a caller-supplied default, and
 * getHintValue reads booleans from app_hint_data. Each setter writes one key through the matching
 * editor and commits it synchronously before returning. The string constants are the key names
 * callers pass in.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class AppPref {
    private static AppPref instance;
    /**
     * These are static, yet the constructor assigns them. They hold the files opened through
     * whichever context created the singleton.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedPreferencesHint;
    /**
     * The editors are reused for every write. Each put is followed by commit, so no change stays
     * pending in them between calls.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor hintEditor;

    /**
     * These are the file names passed to getSharedPreferences. Changing either makes the class
     * open a different preferences file, and values stored under the old name are left behind.
     */
    private static final String PREF_NAME = "user_data";
    private static final String PREF_HINT_NAME = "app_hint_data";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";
    
    public static final String FIRST_TIME_OPEN_SETTING = "FIRST_TIME_OPEN_SETTING";
    public static final String X_COORDINATE = "X_COORDINATE";
    public static final String Y_COORDINATE = "Y_COORDINATE";
    public static final String X_SPEED_COORDINATE = "X_SPEED_COORDINATE";
    public static final String Y_SPEED_COORDINATE = "Y_SPEED_COORDINATE";
    public static final String SCROLLING_SPEED = "SCROLLING_SPEED";
    public static final String SCROLLING_DELAY = "SCROLLING_DELAY";
    public static final String SCROLLING_TIMEOUT = "SCROLLING_TIMEOUT";
    public static final String INVERT_SCROLLING = "INVERT_SCROLLING";
    public static final String JUMP_SCROLLING_DELAY = "JUMP_SCROLLING_DELAY";
    public static final String CONTINUE_SCROLLING = "CONTINUE_SCROLLING";
    public static final String THEME_VIEW_TYPE = "THEME_VIEW_TYPE";
    public static final String AUTO_COLLAPSE_SCROLL_VIEW = "AUTO_COLLAPSE_SCROLL_VIEW";
    public static final String IS_ACTIVE_SCROLLING = "IS_ACTIVE_SCROLLING";
    public static final String HORIZONTAL_SCROLL = "HORIZONTAL_SCROLL";
    public static final String IS_PURCHASE_PENDING = "IS_PURCHASE_PENDING";
    public static final String IS_ACTIVE_GLOBAL_SCROLL = "IS_ACTIVE_GLOBAL_SCROLL";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String AD_CODE_DATA = "AD_CODE_DATA";
    public static final String IS_APP_IN_BG = "IS_APP_IN_BG";
    public static final String POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE = "POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE";
    public static final String VISIBLE_SCROLL_BUTTON = "VISIBLE_SCROLL_BUTTON";
    public static final String VISIBLE_TAB_MOVE_BUTTON = "VISIBLE_TAB_MOVE_BUTTON";
    public static final String VISIBLE_HOME_BUTTON = "VISIBLE_HOME_BUTTON";
    public static final String VISIBLE__SETTING_BUTTON = "VISIBLE__SETTING_BUTTON";
    public static final String VISIBLE_JUMP_BUTTON = "VISIBLE_JUMP_BUTTON";
    public static final String VISIBLE_AUTO_COLLAPSE_BUTTON = "VISIBLE_AUTO_COLLAPSE_BUTTON";
    public static final String VISIBLE_SCREEN_SHOT_BUTTON = "VISIBLE_SCREEN_SHOT_BUTTON";
    public static final String VISIBLE_SCREEN_RECORDING_BUTTON = "VISIBLE_SCREEN_RECORDING_BUTTON";
    public static final String SMALL_SIZE = "SMALL_SIZE";
    public static final String MEDIUM_SIZE = "MEDIUM_SIZE";
    public static final String LARGE_SIZE = "LARGE_SIZE";
    public static final String EXTRA_LARGE_SIZE = "EXTRA_LARGE_SIZE";
    public static final String SCROLL_VIEW_SIZE = "SCROLL_VIEW_SIZE";
    public static final String IS_FIRST_TIME_OPEN_INFO = "IS_FIRST_TIME_OPEN_INFO";
    public static final String COLOR_TRANSPARENCY = "COLOR_TRANSPARENCY";
    public static final String BACKGROUND_COLOR = "BACKGROUND_COLOR";

    /**
     * Unlike the constants above, these key names are public static but not final. Any code can
     * reassign them, and later reads and writes would then use the new name.
     */
    public static String PREF_VIDEO_CODEC = "videoCodec";
    public static String PREF_AUDIO_CODEC = "audioCodec";
    public static String PREF_AUDIO_CHANNELCOUNT = "audioChannelCount";
    public static String PREF_AUDIO_SAMPLE_RATE_POSITION = "audioSampleRatePosition";
    public static String PREF_AUDIO_SAMPLE_RATE = "audioSampleRate";
    public static String PREF_AUDIO_BITRATE_POSITION = "audioBitratePosition";
    public static String PREF_AUDIO_BITRATE = "audioBitrate";
    public static String PREF_IS_AUDIO_ENABLE = "isAudioEnable";
    public static String PREF_IS_VIBRATE = "isVibrateOnCapture";
    public static String PREF_SHOW_TOAST = "showToastOnCapture";
    public static String PREF_PLAY_SOUND = "playSoundOnCapture";
    public static String PREF_VIDEO_BITRATE = "videoBitrate";
    public static String PREF_VIDEO_RESOLUTION = "videoResolution";
    public static String PREF_VIDEO_FRAMERATE = "videoFramerate";
    public static String PREF_VIDEO_IFRAME = "videoIFrame";
    public static String PREF_VIDEO_DURATION = "videoDuration";
    public static String PREF_VIDEO_IS_LANDSCAPE = "isLandscape";
    public static String PREF_AUDIO_ACC_PROFILE = "audioProfile";
    public static String PREF_VIDEO_AVC_PROFILE = "videoProfileLevel";
    public static String PREF_IMAGE_FORMATE = "imageFormat";
    public static String PREF_HEIGHT = "height";
    public static final String IS_COPY_OLD_DATA = "IS_COPY_OLD_DATA";

    /**
     * Private, so instances come only from getInstance. The Context is used only to open the two
     * files and is not kept.
     */
    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        hintEditor = sharedPreferencesHint.edit();
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances. Later calls ignore
     * their context argument and return the first instance.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    /**
     * Removes every key in user_data and commits. The app_hint_data file is not touched, so hint
     * flags survive.
     */
    public void clear() {
        editor.clear().commit();
    }

    /**
     * Reads from app_hint_data, not user_data, so a value written with setValue is not visible
     * here.
     */
    public boolean getHintValue(String key, boolean defaultValue) {
        return sharedPreferencesHint.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    public float getValue(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * The overload is chosen by the default's static type: a default of 5 calls getInt, and 5L
     * calls getLong. Reading a key stored as an int through the long overload throws
     * ClassCastException.
     */
    public int getValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * commit blocks until the write finishes, and its boolean result is not returned to the
     * caller.
     */
    public void setValue(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public void setHintValue(String key, boolean value) {
        hintEditor.putBoolean(key, value).commit();
    }

    public void setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value).commit();
    }

    public void setValue(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    public void setValue(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void setValue(String key, long value) {
        editor.putLong(key, value).commit();
    }

    /**
     * Passing null to putString removes the key, so a later getValue for it returns the default.
     */
    public void setValue(String key, String value) {
        editor.putString(key, value).commit();
    }
}
