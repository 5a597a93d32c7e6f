/*
 * Builds ACTION_OPEN_DOCUMENT intents filtered by a MIME type, such as the image, video or audio
 * wildcards defined here, and hands them to a caller's ActivityResultLauncher, which receives the
 * chosen document URIs.
 */
package zalbezo.imagetopdf.manager;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public class FilePickerManager {
    public static String IMAGE ="image/*" ;
    public static String VIDEO ="video/*" ;
    public static String AUDIO ="audio/*" ;

    public static void pickMultipleFile(String file_type, ActivityResultLauncher<Intent> resultLauncher){
        Intent intent = new Intent();
        intent.setType(file_type);
        // EXTRA_ALLOW_MULTIPLE lets the user pick several documents instead of one.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        resultLauncher.launch(intent);
    }
    public static void pickFile(String file_type, ActivityResultLauncher<Intent> resultLauncher){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType(file_type);
        resultLauncher.launch(intent);
    }
}
