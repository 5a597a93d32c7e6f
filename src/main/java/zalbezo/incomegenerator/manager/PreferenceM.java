/*
 * Static helpers over a single SharedPreferences file named after the app's package name and
 * opened in private mode. Each saver opens an editor, writes or removes keys and calls apply,
 * which updates the in-memory copy at once and writes to disk in the background, so a read right
 * after a save sees the new value. Getters return the given default when the key is absent. The
 * ad-free flag, the chosen language and the rating counters all live in this one file.
 */
package zalbezo.incomegenerator.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceM {

    public static void saveInteger(Context context, String KEY, int VALUE) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY, VALUE);
        editor.apply();
    }

    /**
     * Like the other typed getters, this throws ClassCastException if the key holds a value of a
     * different type.
     */
    public static int getInteger(Context context, String KEY, int DefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY, DefaultValue);
    }

    public static void saveLong(Context context, String KEY, long VALUE) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY, VALUE);
        editor.apply();
    }

    public static long getLong(Context context, String KEY, long DefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getLong(KEY, DefaultValue);
    }


    public static void saveString(Context context, String KEY, String VALUE) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY, VALUE);
        editor.apply();
    }

    public static String getString(Context context, String KEY, String DefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY, DefaultValue);
    }


    public static void saveBoolean(Context context, String KEY, boolean VALUE) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY, VALUE);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String KEY, boolean DefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY, DefaultValue);
    }


    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void delete(Context context, String Key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Key);
        editor.apply();
    }

    /**
     * Clears every key in the file, including the ad-free flag, the saved language and the rating
     * counters.
     */
    public static void deleteAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
