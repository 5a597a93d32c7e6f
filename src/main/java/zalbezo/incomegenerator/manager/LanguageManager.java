/*
 * Lets the user choose the app language. Above TIRAMISU it opens the system per-app language
 * settings for this package. On older versions it shows a single-choice dialog whose rows come
 * from R.array.languages and map by index onto getLanguages(). The chosen locale is applied, its
 * code is saved under "language", and the activity is restarted. The saved code is read back to
 * preselect the current row.
 */
package zalbezo.incomegenerator.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import zalbezo.incomegenerator.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager {

    /**
     * The context argument is not used.
     */
    public LanguageManager(Context context) {

    }

    private void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        // These two codes use resource-qualifier form, which new Locale would take whole as a
        // language, so they are replaced by the region-specific constants.
        if (languageCode.equals("zh-rTW")) {
            locale = Locale.TAIWAN;
        }
        if (languageCode.equals("zh-rCN")) {
            locale = Locale.CHINA;
        }
        // Changes the process default and this activity's resources; the restart below makes the
        // new strings appear.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        // Saved so the dialog preselects this row the next time it opens.
        PreferenceM.saveString(activity, "language", languageCode);
        // Zero transitions around finish and restart make the relaunch look like an in-place
        // refresh rather than a new screen.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        // Relaunches the same activity with its original intent and extras.
        activity.startActivity(activity.getIntent());
        activity.overridePendingTransition(0, 0);
    }

    public void showChangeLanguageDialog(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Settings.ACTION_APP_LOCALE_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            // These rows must line up index for index with getLanguages(), since the click index
            // is used to pick the locale.
            final String[] items = activity.getResources().getStringArray(R.array.languages);
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
            mBuilder.setTitle(activity.getString(R.string.select_language));
            mBuilder.setSingleChoiceItems(items,
                    getSelectedLanguagePosition(PreferenceM.getString(activity, "language", "en")),
                    (dialog, which) -> {
                        setLocale(activity, LanguageManager.getLanguages().get(which).LOCALE);
                        dialog.dismiss();
                    });
            AlertDialog mDialog = mBuilder.create();
            mDialog.show();
            // Set when the dialog is shown, whether or not a language is then picked.
            PreferenceM.saveBoolean(activity, "language_shown", true);
        }
    }

    /**
     * Matches case-insensitively and returns the first match; an unknown code leaves position 0,
     * the first entry ("ar").
     */
    public int getSelectedLanguagePosition(String locale) {
        ArrayList<Data> languageList = getLanguages();
        int position = 0;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).LOCALE.equalsIgnoreCase(locale)) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Pairs a display name with the locale code passed to setLocale.
     */
    public static class Data {
        public String NAME;
        public String LOCALE;

        public Data(String NAME, String LOCALE) {
            this.NAME = NAME;
            this.LOCALE = LOCALE;
        }
    }


    /**
     * Builds a new list on every call. Its order defines the dialog index mapping, so inserting or
     * reordering entries shifts which locale each row applies.
     */
    public static ArrayList<Data> getLanguages() {
        ArrayList<Data> list = new ArrayList<>();
        list.add(new Data("Arabic", "ar"));
        list.add(new Data("Bangla", "bn"));
        list.add(new Data("Bulgarian", "bg"));
        list.add(new Data("Chinese (Simplified)", "zh-rCN"));
        list.add(new Data("Chinese (Traditional)", "zh-rTW"));
        list.add(new Data("CZECH", "cs"));
        list.add(new Data("Danish", "da"));
        list.add(new Data("Dutch", "nl"));
        list.add(new Data("ENGLISH", "en"));
        list.add(new Data("Finnish", "fi"));
        list.add(new Data("French", "fr"));
        list.add(new Data("German", "de"));
        list.add(new Data("Greek", "el"));
        list.add(new Data("Hindi", "hi"));
        list.add(new Data("Indonesian", "in"));
        list.add(new Data("Italian", "it"));
        list.add(new Data("Japanese", "ja"));
        list.add(new Data("Korean", "ko"));
        list.add(new Data("Norwegian", "no"));
        list.add(new Data("Polish", "pl"));
        list.add(new Data("Portuguese", "pt"));
        list.add(new Data("Romanian", "ro"));
        list.add(new Data("Russian", "ru"));
        list.add(new Data("Slovak", "sk"));
        list.add(new Data("Slovenian", "sl"));
        list.add(new Data("Spanish", "es"));
        list.add(new Data("Tamil", "ta"));
        list.add(new Data("Telugu", "te"));
        list.add(new Data("Thai", "th"));
        list.add(new Data("Turkish", "tr"));
        list.add(new Data("Urdu", "ur"));
        list.add(new Data("Vietnamese", "vi"));
        return list;
    }
}
