/*
 * Decides where output goes on device storage. saveImage and getFile write under fixed public or
 * external folders, built from saveLocation's directory codes. PDFs instead go to a folder tree
 * the user picks. saveFile asks for write permission, then either prompts for a folder through
 * openFolder or shows the folder stored under the "selected_output_path" preference, and
 * getExportOutput creates a PDF document inside that stored tree. deleteSavedFile removes saved
 * documents together with their PDFHistory entries.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.documentfile.provider.DocumentFile;

import zalbezo.imagetopdf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FileSaveManager {

    /**
     * Codes accepted by saveLocation; any other value falls back to Pictures.
     */
    public static final int DIRECTORY_PICTURES = 0;
    public static final int DIRECTORY_DOCUMENT = 1;
    public static final int DIRECTORY_DCIM = 2;
    public static final int DIRECTORY_DOWNLOAD = 3;
    public static final int DIRECTORY_MOVIES = 4;

    /**
     *
     * this function is used to save image to the app folder inside Documents;
     *if its save fail, then false will be returned else return true
     *
     */
    public static boolean saveImage(Context context, Bitmap bitmap,String extension, String name) throws IOException {
        if (bitmap != null) {
            // Only the last path level is created and mkdir's result is not checked, so a missing
            // parent folder surfaces as an IOException when the stream opens, and the method then
            // returns false.
            File storageDir = new File(saveLocation(DIRECTORY_DOCUMENT) + File.separator + context.getText(R.string.app_name));
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            File file = new File(storageDir.getAbsolutePath() + File.separator + name + extension);
            try {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The bytes are always JPEG at quality 90, whatever extension names the file;
                    // try-with-resources closes the stream before true is returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "save failed", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    /**
     * Creates the folder and the file if missing. An existing file is reused as it is. Returns a
     * file-scheme URI, or null when the file can't be created.
     */
    public static Uri getFile(Context context, String extension, String name) {
        // The folder sits directly under the external storage root with a fixed name, and only
        // that one level is created.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                +File.separator+ "image_to_dpf");

        if (!dir.exists()) {
            dir.mkdir();
            Log.e("eeee", "dirctory exist");
        }
        File new_file = new File(dir, name + extension);

        if (!new_file.exists()) {
            try {
                new_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            Log.e("eeee", "crated_file exist");
        }

        // The DocumentFile wrapper only serves to turn the plain File into a URI.
        DocumentFile documentFile = DocumentFile.fromFile(new_file);

        return documentFile.getUri();
    }

    public static String saveLocation(int saveLocation) {
        switch (saveLocation) {
            case DIRECTORY_PICTURES:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            case DIRECTORY_DOCUMENT:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            case DIRECTORY_DCIM:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            case DIRECTORY_DOWNLOAD:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            case DIRECTORY_MOVIES:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
            // Unknown codes, e.g. 7, get the same Pictures path as DIRECTORY_PICTURES.
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }

    }

    public static void saveFile(Context context, ActivityResultLauncher open_folder,
                                DialogInterface.OnClickListener saving_clicked) {
        TedPermissionManager.requestWriteStoragePermission(context,
                context.getString(R.string.storage_write_permission_rationale),
                new TedPermissionManager.hasPermission() {
                    @Override
                    public void permissionGranted(boolean permission_granted) {
                        // A false grant ends here with no dialog.
                        if (permission_granted) {

                            // An empty stored path means no output folder has been chosen yet, so
                            // the only button offered opens the folder picker; showDialog adds no
                            // negative button because negative_action is null.
                            if (PreferenceManager.getString(context, "selected_output_path", "").isEmpty()) {
                                DialogManager.showDialog(context, context.getString(R.string.selecte_output_folder)
                                        , context.getString(R.string.select_folder_to_save),
                                        context.getString(R.string.select_folder), null, (dialog, which) -> {
                                            openFolder(open_folder);
                                        }, null, true);
                            } else {
                                // The message shows only the chosen tree's display name after
                                // ".../", not its full path.
                                String message = context.getString(R.string.pdf_file_will_be_saved) + "\n" +
                                        ".../" + DocumentFile.fromTreeUri(context, Uri.parse(PreferenceManager.getString(context, "selected_output_path", ""))).getName();
                                // OK runs the caller's saving_clicked listener, while the negative
                                // button dismisses the dialog and reopens the folder picker so
                                // another tree can be chosen.
                                DialogManager.showDialog(context, context.getString(R.string.save), message,
                                        context.getString(R.string.ok), context.getString(R.string.change_folder), saving_clicked, (dialog, which) -> {
                                            dialog.dismiss();
                                            openFolder(open_folder);
                                        }, true);
                            }
                        }
                    }
                });


    }

    public static Uri getExportOutput(Context context, String name) {
        try {
            // The tree URI is read from the same preference saveFile checks; any exception while
            // resolving it or creating the document returns null instead of a URI.
            Uri tree_uri = Uri.parse(PreferenceManager.getString(context, "selected_output_path", ""));
            String filename = name + ".pdf";
            // createDocument needs a document URI, so the tree URI is first turned into the URI of
            // the tree's root document, and the new application/pdf file named name plus ".pdf" is
            // created there.
            Uri root = DocumentsContract
                    .buildDocumentUriUsingTree(tree_uri, DocumentsContract.getTreeDocumentId(tree_uri));
            return DocumentsContract.createDocument(context.getContentResolver()
                    ,root , "application/pdf"
                    , filename);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void openFolder(ActivityResultLauncher resultLauncher) {
        // ACTION_OPEN_DOCUMENT_TREE lets the user choose a directory; the result goes to the
        // launcher's callback.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        resultLauncher.launch(intent);
    }

    /**
     * Each entry is a document URI followed by "_zalbezo..."; the part before the first "_zalbezo"
     * is the file to delete. The history entry is removed with the full string even if the file
     * delete fails, so the result is true for any non-empty list.
     */
    public static boolean deleteSavedFile(Context context, List<String> file_list) {
        boolean deleted = false;
        for (String file_to_delete : file_list) {
            // split treats PDFHistory.DIVIDER as a regular expression, and element 0 is the whole
            // string when no divider is present.
            DocumentFile file = DocumentFile.fromSingleUri(context,
                    Uri.parse(file_to_delete.split(PDFHistory.DIVIDER)[0]));
            if (file != null) {
                try {
                    file.delete();
                } catch (Exception e) {
                    // the history entry is removed even if the file could not be deleted
                }
            }
            new PDFHistory().deleteGenerated(context,
                    file_to_delete);
            deleted = true;
        }
        return deleted;
    }
}
