package zalbezo.incomegenerator.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import zalbezo.incomegenerator.R;

/**
 * Actions of the main menu. An intent no app handles shows a toast instead of failing.
 */
public class MenuManager {

    public static void showPrivacyPolicy(Context context) {
        openLink(context, context.getString(R.string.privacy_pl));
    }

    /**
     * rate_us_play_store is the store link without the id, which is the app's package name.
     */
    public static void rateUs(Context context) {
        openLink(context, context.getString(R.string.rate_us_play_store) + context.getPackageName());
    }

    public static void contactUs(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        start(context, Intent.createChooser(intent, context.getString(R.string.prompt_choose_email_client)),
                context.getString(R.string.prompt_email_client_not_found));
    }

    public static void shareApp(Context context) {
        String link = context.getString(R.string.rate_us_play_store) + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, link);
        start(context, Intent.createChooser(intent, context.getString(R.string.prompt_share)), link);
    }

    /**
     * Without an app to open the link, the link itself is shown.
     */
    private static void openLink(Context context, String link) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), link);
    }

    private static void start(Context context, Intent intent, String not_found_message) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, not_found_message, Toast.LENGTH_SHORT).show();
        }
    }
}
