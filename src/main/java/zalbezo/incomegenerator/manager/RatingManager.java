/*
 * Shows an app-rating prompt once a call counter reaches a threshold, keeping the counter in
 * preferences. Callers set SESSION, then call RatingDialog, typically once per session. Each call
 * below the threshold adds one to the stored count; after that, every call shows the dialog until
 * the user picks rate or don't ask, which stores SHOWED as 1.
 */
package zalbezo.incomegenerator.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import zalbezo.incomegenerator.R;

public class RatingManager {

    Context context;
    Activity activity;
    private final String STATUS = "status";
    private final String SHOWED = "showed";
    private final String VALUE = "value";
    /**
     * Defaults to 0, so without setSESSION the dialog shows on the first call.
     */
    private int SESSION;


    public RatingManager(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
    }

    public void setSESSION(int SESSION) {
        this.SESSION = SESSION;
    }

    public void RatingDialog() {

        // STATUS is read with default 1 against SHOWED with default 0, so the check passes until
        // SHOWED is saved as 1.
        if (PreferenceM.getInteger(context, STATUS, 1) != PreferenceM.getInteger(context, SHOWED, 0)) {
            try {
                final int session_count = PreferenceM.getInteger(context, VALUE, 0);

                // With SESSION 3 the stored count goes 0 to 1, 1 to 2 and 2 to 3 on the first
                // three calls, and the fourth call shows the dialog.
                if (session_count >= SESSION) {
                    showRatingDialog();
                    // The count is saved unchanged, so later calls keep showing the dialog until
                    // SHOWED is set.
                    PreferenceM.saveInteger(context, VALUE, session_count);
                } else {
                    PreferenceM.saveInteger(context, VALUE, session_count + 1);
                }
            } catch (Exception e) {
            }
        }
    }

    private void showRatingDialog() {

        // setCancelable(false) means the dialog closes only through one of its three buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(activity.getLayoutInflater().inflate(R.layout.app_rating_dialog, null));
        builder.setCancelable(false).setPositiveButton(context.getText(R.string.rate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PreferenceM.saveInteger(context, SHOWED, 1);
                MenuManager.rateUs(context);
                dialog.dismiss();
                dialog.cancel();
            }
        }).setNeutralButton(context.getText(R.string.dont_ask), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PreferenceM.saveInteger(context, SHOWED, 1);
                dialog.dismiss();
                dialog.cancel();
            }
        }).setNegativeButton(context.getText(R.string.no_thanks), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                dialog.cancel();
            }
        }).show();
    }
}
