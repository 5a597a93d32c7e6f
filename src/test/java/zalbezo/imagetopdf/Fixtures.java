package zalbezo.imagetopdf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What the tests hand the app as Android and the user would: a documents folder, granted
 * permissions, images and PDFs made here, and waiting for the app's background work.
 */
class Fixtures {
    static File folder;

    static void setUp() throws Exception {
        folder = Files.createTempDirectory("documents").toFile();
        FolderDocuments.install(folder);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        // Android creates TedPermission's provider, which keeps the context, when the app starts.
        app.getContentResolver().query(Uri.parse("content://zalbezo.imagetopdf.tedpermissionprovider"),
                null, null, null, null);
        MainActivity.mImages = null;
        zalbezo.imagetopdf.util.CacheHolder.instance().landscape = false;
    }

    /** An image file of one colour; a .jpg may carry an EXIF orientation (0 for none). */
    static Uri image(String name, int width, int height, int color, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return FolderDocuments.uri(name);
    }

    static Uri image(String name) throws Exception {
        return image(name, 40, 60, Color.RED, 0);
    }

    /** A PDF of the given pages made with iText; an empty password leaves it open. */
    static Uri pdf(String name, int pages, String password) throws Exception {
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(new File(folder, name)));
        if (!password.isEmpty()) {
            writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        }
        document.open();
        for (int i = 0; i < pages; i++) {
            document.newPage();
            document.add(new Paragraph("Page " + (i + 1)));
        }
        document.close();
        return FolderDocuments.uri(name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Waits for the activity to start the given screen and returns its intent. */
    static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) throw new AssertionError(intent.toString());
        return intent;
    }

    /** Answers the activity's latest request for a result, as the picker or screen asked would. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
        return request.intent;
    }
}
