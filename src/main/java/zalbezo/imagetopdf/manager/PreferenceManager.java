/*
 * Static helpers for one private SharedPreferences file named after the app's package. Each call
 * fetches the preferences again, so there is no shared state in this class. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background without reporting
 * failure. Getters return the given default when the key is absent. PDFHistory keeps both of its
 * history strings here.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static void saveInteger(Context context, String key, int value) {
        // Every method uses this same file name, so all keys from these helpers share one
        // namespace.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // Because apply() updates memory at once, a read straight after this call already sees the
        // new value. PDFHistory's read-modify-write steps depend on that.
        editor.apply();
    }

    public static int getInteger(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return prefs.getInt(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is missing. PDFHistory passes "" and treats that as an
     * empty list.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Removes a single key. Removing a key that does not exist changes nothing.
     */
    public static void delete(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears every key in this file, including both history lists.
     */
    public static void deleteAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
}
