package zalbezo.imagetopdf.manager;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Deletes media by URI, using the approach that fits the running API level.
 */
public class DeletionManager {

    /**
     * delete image above android 10
     */
    public static void deleteImageAPI30(Context context, ArrayList<Uri> imageList, ActivityResultLauncher<IntentSenderRequest> resultLauncher) {
        ContentResolver contentResolver = context.getContentResolver();

        IntentSender intentSender = null;
        // A delete request can only be built on API 30 and above. deleteFile routes here only when
        // SDK_INT > 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intentSender = MediaStore.createDeleteRequest(contentResolver, imageList).getIntentSender();
        }
        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender)
                .setFillInIntent(null)
                .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0)
                .build();

        // The user confirms in a system dialog. The outcome arrives through resultLauncher, not as
        // a return value.
        resultLauncher.launch(intentSenderRequest);

    }


    /*above api 29*/
    public static void deleteImageAPI29_higher(Context context, Uri uri, ActivityResultLauncher<IntentSenderRequest> resultLauncher) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // delete returns the number of rows removed, so 0 means nothing matched.
            int i = contentResolver.delete(
                    uri,
                    null,
                    null
            );
            if (i > 0) {
                Toast.makeText(context, "file deleted", Toast.LENGTH_LONG).show();
            }
        } catch (SecurityException securityException) {
            // From API 29, deleting media the app does not own throws a RecoverableSecurityException
            // that carries a user action. Launching it asks the user for consent, and the delete has
            // to be repeated once consent is granted. Any other SecurityException is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && securityException instanceof RecoverableSecurityException) {
                RecoverableSecurityException recoverableSecurityException =
                        (RecoverableSecurityException) securityException;
                IntentSenderRequest intentSender =
                        new IntentSenderRequest
                                .Builder(recoverableSecurityException.getUserAction()
                                .getActionIntent().getIntentSender()).build();

                resultLauncher.launch(intentSender);
            }
        }
    }

    /**
     * for below api 29
     */
    public static boolean deleteFileAPI28_lower(Uri path) {
        // Treats the URI's path as a filesystem path. A file that is already missing counts as
        // deleted.
        File file = new File(path.getPath());
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static boolean deleteFileAPI28_lower(Context context, Uri fileUri) {

        DocumentFile file_copied = DocumentFile.fromSingleUri(context, fileUri);

        // Returns false when the document does not exist, unlike the path-based overload above.
        if (DocumentFile.fromSingleUri(context, fileUri).exists()) {
            return file_copied.delete();
        } else {
            return false;
        }
    }

    public static boolean deleteFile(Context context, ArrayList<Uri> image_uris, ActivityResultLauncher<IntentSenderRequest> imageResultLauncher) {
        boolean deleted = false;
        // Above 29, the whole list goes into one request and false is returned at once. On 29,
        // each URI is deleted directly (media of other apps after the user's consent) and the
        // result stays false. Below 29, the result reflects only the last URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            deleteImageAPI30(context, image_uris, imageResultLauncher);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            for (Uri imageUri : image_uris) {
                ContentResolver contentResolver = context.getContentResolver();

                try {
                    int i = contentResolver.delete(imageUri
                            , null
                            , null);
                    if (i == 0) {
                        // nothing was deleted for this uri
                    } else {
                        Log.e("eeeee", "file deleted");
                    }
                } catch (RecoverableSecurityException e) {
                    imageResultLauncher.launch(new IntentSenderRequest.Builder(
                            e.getUserAction().getActionIntent().getIntentSender()).build());
                }
            }
        } else {
            for (Uri fileUri : image_uris) {
                deleted = deleteFileAPI28_lower(context, fileUri);
            }
        }
        return deleted;
    }

    /**
     * this function has to be called in background task, to avoid blocking the ui
     */
    static public File getFile(Context context, Uri uri) throws IOException {
        //creating a new file in the app files directory
        File filesDir = context.getFilesDir();
        // The file name is the provider's display name for the URI.
        File file = new File(filesDir.getPath() + File.separatorChar + queryName(context, uri));
        // The canonical-path check rejects names that resolve outside filesDir, such as one
        // containing "../".
        if (!file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name");
        }

        // Open and copy failures are logged and rethrown, so no empty or partial file is returned.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            createFileFromStream(inputStream, file);
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return file;
    }

    static public void createFileFromStream(InputStream ins, File destination) throws IOException {
        try (OutputStream os = new FileOutputStream(destination)) {
            // Copies in 4096-byte chunks and stops when read returns 0 or -1.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = ins.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Exception e) {
            Log.e("Save File", e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * getting the content file name
     */
    static private String queryName(Context context, Uri uri) {
        // Takes DISPLAY_NAME from the first row and closes the cursor before returning.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

}
