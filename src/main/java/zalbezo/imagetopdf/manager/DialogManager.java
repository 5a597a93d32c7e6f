package zalbezo.imagetopdf.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.PageSize;

import zalbezo.imagetopdf.MainActivity;
import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.SelectionPreviewActivity;
import zalbezo.imagetopdf.model.Image;
import zalbezo.imagetopdf.util.CacheHolder;
import zalbezo.imagetopdf.util.Constant;

import java.util.ArrayList;

/**
 * Static helpers that build and show the app's dialogs.
 */
public class DialogManager {
    /**
     * These match the values passed to SelectImage.selection: 0 for gallery, 1 for image picker.
     */
    public static int IMAGE_PICKER = 1;
    public static int GALLERY = 0;
    public static int size = 0;

    /**
     * password_entered interface is listener which notify entered password to its implemnter
     */
    public interface Password_entered {
        void document_password(String password);
    }


    /**
     * dismissed interface notify its implementer if the dialog is dismisses/cancelled
     */
    public interface Dismissed {
        void dismissed(boolean dismiss);
    }


    /**
     * @param context           is current state of application
     * @param password_entered  will return entered password
     * @param dismissed         is notified when the cancel button is pressed
     */
    public static void enterPassword(Context context, Password_entered password_entered, Dismissed dismissed) {
        final Dialog dialog = new Dialog(context);
        // Back press and outside taps do not close this dialog. Only the proceed and cancel
        // buttons act.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.password_dialog);

        EditText password = dialog.findViewById(R.id.password);
        Button proceed = dialog.findViewById(R.id.proceed);
        Button cancel = dialog.findViewById(R.id.cancel);


        proceed.setOnClickListener(v -> {
            // The password is passed exactly as typed and may be empty.
            password_entered.document_password(password.getText().toString());
            dialog.dismiss();
        });

        // Cancel notifies the listener with true and dismisses the dialog.
        cancel.setOnClickListener(v -> {
            dismissed.dismissed(true);
            dialog.dismiss();
        });

        // The window spans the full width. The transparent window background lets the layout's own
        // background show.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }

    public interface SelectImage {
        void selection(int source);
    }

    /**
     * give select image option, fromGallery or from file
     *
     * @param context       is current state of application
     * @param selectedImage which will return user selection will return selection as integer value, if user selected gallery
     *                      then will return 0 or else will return 1
     */
    public static void showSelectImage(Context context, SelectImage selectedImage) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.select_image_dialog);

        TextView gallery = dialog.findViewById(R.id.gallery);
        TextView imagePicker = dialog.findViewById(R.id.image_picker);

        // The dialog is dismissed before the callback, so it is already gone when the selection is
        // handled.
        gallery.setOnClickListener(v -> {
            dialog.dismiss();
            selectedImage.selection(GALLERY);
        });
        imagePicker.setOnClickListener(v -> {
            dialog.dismiss();
            selectedImage.selection(IMAGE_PICKER);
        });

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * dislog asking user to select paper size, image quality, orientation, file name and pdf password.
     *
     * @param context is current state of application
     */
    public static void saveDialog(Context context) {
        // The context must be a SelectionPreviewActivity, because the save handler casts it to
        // call savePDF. The images are read from MainActivity.mImages when the dialog opens.
        Dialog save_dialog = new Dialog(context);
        save_dialog.setContentView(R.layout.save_dialog);


        ArrayList<Image> list = MainActivity.mImages;

        Button save_button = save_dialog.findViewById(R.id.save_button);

        //dropdown to select paper size
        Spinner paperSize = save_dialog.findViewById(R.id.paperSize);
        //dropdown items from page_size_dropdown which has list of available paper size
        ArrayAdapter<CharSequence> page_size_options = new ArrayAdapter(context, android.R.layout.simple_list_item_1
                , context.getResources().getStringArray(R.array.page_size_dropdown));
        page_size_options.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paperSize.setAdapter(page_size_options);
        //default selected paper size which is A4
        paperSize.setSelection(Constant.PAGE_SIZE.get(PageSize.A4));


        RadioGroup orientation = save_dialog.findViewById(R.id.orientation);
        //default selected orientation which is portrait
        orientation.check(R.id.portrait);

        //available pdf image quality
        RadioGroup imageQuality = save_dialog.findViewById(R.id.quality_pick);
        //default selected image quality
        imageQuality.check(R.id.radioButton_o);

        //edit text for saving file name
        EditText file_name = save_dialog.findViewById(R.id.save_file_name_edit);

        //to set password on pdf
        CheckBox set_password = save_dialog.findViewById(R.id.password_check);
        //if used want to set password use this edit text
        EditText password = save_dialog.findViewById(R.id.password);
        password.setVisibility(View.GONE);


        // Unticking hides the field and clears it, so a hidden password is always saved as empty.
        set_password.setOnClickListener(v -> {
            if (set_password.isChecked()) {
                password.setVisibility(View.VISIBLE);
                password.requestFocus();
            } else {
                password.setVisibility(View.GONE);
                password.setText("");
            }

        });

        // The default name is the first image's name up to its first dot, so "scan.page.jpg" gives
        // "scan". Only a NullPointerException is caught here.
        try {
            //asigning and apdating the file name to first image name
            file_name.setText(list.get(0).image_name.split("\\.")[0]);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        save_button.setOnClickListener(v -> {
            //selected file name
            String save_as = file_name.getText().toString();
            String set_password_value = password.getText().toString();
            //selected image quality index
            int checkedRadioButtonId = imageQuality.getCheckedRadioButtonId();
            //selected paper size index
            int selectedItemPosition = paperSize.getSelectedItemPosition();
            //selected orientation index
            int orientation_chosen = orientation.getCheckedRadioButtonId();

            // Orientation is stored before the name is checked, so even a rejected save updates
            // it.
            setOrientation(orientation_chosen);

            //chekcing save field is not empty
            if (save_as.trim().length() > 0) {

                save_dialog.dismiss();
                //calling savePDF function which will save pdf file to local storage
                // with the give argument
                ((SelectionPreviewActivity) context).savePDF(context, list
                        , save_as, checkedRadioButtonId, selectedItemPosition, set_password_value);
            } else {
                file_name.setError(
                        context.getString(R.string.enter_file_name_here)
                );
                file_name.requestFocus();
            }
        });
        save_dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        save_dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)

        );

        save_dialog.show();
    }

    /**
     * a simple dialog that shows information messages
     *
     * @param context is the curren state of application
     * @param title   is the title of the message
     * @param message is the description of the message
     */
    public static void showMessage(Context context, String title, String message) {
        // No buttons are set, so the dialog closes only by back press or an outside tap.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    public interface Confirmed_action {
        void confirmed(boolean confirmed);
    }


    /**
     * this dialog gives user conformation to perform further actions
     *
     * @param title            is the title of the dialog
     * @param message          ia the description of the dialog
     * @param positive_choice  is name of the positive choice
     * @param negative_choice  is name of the negative choice
     * @param confirmedAction  is implemented by the one calling this function to handle the    confirmation  results
     */
    public static void showConfirmation(Context context, String title, String message,
                                        String positive_choice, String negative_choice, Confirmed_action confirmedAction) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // Each button reports once and then dismisses. Closing by back press or an outside tap
        // calls neither listener.
        alertDialog.setPositiveButton(positive_choice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmedAction.confirmed(true);
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(negative_choice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmedAction.confirmed(false);
                dialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * shows a dialog with optional positive and negative buttons
     */
    public static void showDialog(Context context, String title, String message, String positive_choice, String negative_choice
            , DialogInterface.OnClickListener positive_action, DialogInterface.OnClickListener negative_action, boolean cancellable) {
        // A null listener leaves its button out, even when a label is given.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        if (negative_action != null) {
            alertDialog.setNegativeButton(negative_choice, negative_action);
        }
        if (positive_action != null) {
            alertDialog.setPositiveButton(positive_choice, positive_action);
        }
        alertDialog.setTitle(title);
        // The dialog stays cancelable by default and is made non-cancelable only when asked.
        if (!cancellable) {
            alertDialog.setCancelable(false);
        }
        alertDialog.setMessage(message);
        alertDialog.show();

    }

    /**
     * @param id id of the orientation is passed the id will be checked if its matching portrait radio button
     */
    private static void setOrientation(int id) {
        // Any id other than portrait, including -1 when nothing is checked, means landscape.
        CacheHolder.instance().landscape = id != R.id.portrait;

    }

    /**
     * @param message    is message displayed in Progress dialog box
     * @param cancelable this is to tell pogress box to show cancel button to user to be able to cancel the progress box
     */
    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        // The dialog is shown here, and the caller must dismiss the returned dialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }
}
