/*
 * Sends PDFs to other apps through the system share chooser, turns byte counts into readable sizes
 * and empties the app's cache folder. Both share methods build a send intent typed
 * application/pdf, put the Uri or Uris in EXTRA_STREAM and add a read grant. getFileSize steps
 * down by 1024 through a fixed unit table. deleteCache walks the cache depth first through
 * deleteFile, so each folder is emptied before its own delete.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import zalbezo.imagetopdf.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileShareManager {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The Uris go in as one parcelable list under EXTRA_STREAM. The read grant flag asks that the
     * chosen app may read them, since it doesn't own those content Uris.
     */
    public static void shareMultipleFile(Context context, ArrayList<Uri> files) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/pdf");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
    }

    /**
     * With is_uri true the string is a URI. Otherwise it is a file path, shared through the app's
     * FileProvider (authority: package name + ".provider").
     */
    public static void shareFile(Context context, String file, boolean is_uri) {
        Uri uri;
        if (is_uri) {
            uri = Uri.parse(file);
        } else {
            // FileProvider only serves paths that the provider's configured roots cover; for any
            // other path getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.action_share)));
    }

    /**
     * Size in 1024 steps with at most one decimal, e.g. 512 gives "512 B" and 1258291 "1.2 MB".
     */
    public static String getFileSize(long size) {
        double value = size;
        int unit = 0;
        // The unit cap keeps the index inside the table. 1023 stays "1023 B", and a size past 1024
        // TB stays in TB rather than running off the end. A negative size never enters the loop
        // and prints in B.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // "0.#" drops a trailing zero, so 1024 gives "1 KB" and 1536 gives "1.5 KB". The separator
        // follows the default locale, so some devices print "1,5 KB".
        return new DecimalFormat("0.#").format(value) + " " + SIZE_UNITS[unit];
    }

    /**
     * Deletes everything inside the app's cache folder; the folder itself stays.
     */
    public static void deleteCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles returns null when the cache folder can't be listed, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        // A plain file lists as null, which ends the recursion. A folder's children are removed
        // first because File.delete doesn't remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
