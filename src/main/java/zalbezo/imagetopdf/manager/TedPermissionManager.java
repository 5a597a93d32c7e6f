/*
 * Checks and requests Android runtime permissions through the TedPermission library, and reports
 * the result through the hasPermission callback. Each request helper first asks TedPermissionUtil
 * whether the needed permissions are already held and, if so, reports true at once without showing
 * a dialog. Otherwise it calls requestPermission, which takes the rationale text from the caller
 * and the denial and settings texts from string resources, and the library's listener later
 * reports true or false. The storage helpers choose permissions by SDK level: media-specific
 * permissions above S_V2 and READ_EXTERNAL_STORAGE otherwise, while write access is reported as
 * granted without asking above P.
 */
package zalbezo.imagetopdf.manager;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import zalbezo.imagetopdf.R;

import java.util.List;

public class TedPermissionManager {
    Context context;

    public TedPermissionManager(Context context) {
        this.context = context;
    }

    /**
     * Builds and starts one TedPermission request for every permission passed in; the answer comes
     * back asynchronously through the listener, not before this method returns.
     */
    public static void requestPermission(Context context, String title, String message, hasPermission hasPermission, String... permission) {
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The callback may be null here; the grant is then simply not reported.
                        if (hasPermission != null) {
                            hasPermission.permissionGranted(true);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // Only false is passed on; the list of denied permissions is dropped, so
                        // callers can't tell which permission was refused.
                        if (hasPermission != null) {
                            hasPermission.permissionGranted(false);
                        }
                    }
                })
                .setRationaleTitle(title)
                .setRationaleMessage(message)
                .setDeniedTitle(context.getString(R.string.permission_denied))
                .setDeniedMessage(context.getString(R.string.permission_denied_rational))
                .setGotoSettingButtonText(context.getString(R.string.settings))
                .setPermissions(permission)
                .check();
    }

    public static void requestReadStoragePermissionVideo(Context context, String permission_message, hasPermission hasPermission) {

        // SDK_INT above S_V2 means API 33 or later. For example, SDK 33 requests READ_MEDIA_VIDEO
        // and SDK 32 requests READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (TedPermissionUtil.isGranted(Manifest.permission.READ_MEDIA_VIDEO)) {
                // Already granted: the callback runs synchronously on the caller's thread.
                hasPermission.permissionGranted(true);
            } else {
                requestPermission(context, context.getString(R.string.storage_permission), permission_message, hasPermission,
                        Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {
            if (TedPermissionUtil.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hasPermission.permissionGranted(true);
            } else {
                requestPermission(context, context.getString(R.string.storage_permission), permission_message, hasPermission,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

    }

    public static void requestReadStoragePermissionImage(Context context, String permission_message, hasPermission hasPermission) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // Image access is bundled with CAMERA, so both are checked together and requested in
            // one dialog if they are not held.
            if (TedPermissionUtil.isGranted(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
                hasPermission.permissionGranted(true);
            } else {
                requestPermission(context, context.getString(R.string.storage_permission), permission_message, hasPermission,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA);
            }
        } else {
            if (TedPermissionUtil.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                hasPermission.permissionGranted(true);
            } else {
                requestPermission(context, context.getString(R.string.storage_permission), permission_message, hasPermission,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            }
        }

    }

    /**
     * Camera-only variant: uses the camera_permission title instead of the storage one.
     */
    public static void requestCameraPermission(Context context, String permission_message, hasPermission hasPermission) {
        if (TedPermissionUtil.isGranted(Manifest.permission.CAMERA)) {
            hasPermission.permissionGranted(true);
        } else {
            requestPermission(context, context.getString(R.string.camera_permission), permission_message, hasPermission, Manifest.permission.CAMERA);
        }
    }

    public static void requestWriteStoragePermission(Context context, String permission_message, hasPermission hasPermission) {
        // Above P, meaning API 29 and later, this helper reports true without checking or
        // requesting WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            hasPermission.permissionGranted(true);
        } else {
            if (TedPermissionUtil.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                hasPermission.permissionGranted(true);
            } else {
                requestPermission(context, context.getString(R.string.storage_permission), permission_message, hasPermission,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Receives true when access is held or granted and false on denial; it may run immediately or
     * only after the dialog closes.
     */
    public interface hasPermission {
        void permissionGranted(boolean permissionGranted);
    }
}
