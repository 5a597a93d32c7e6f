package zalbezo.imagetopdf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * True when the path names an existing file whose image header decodes. Only the bounds are
     * read. The path of a content URI names no file, so it gives false.
     */
    public static boolean validImage(String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the image at uri. Without a rotation, or
     * when the EXIF data can't be read, the bitmap is returned as it is.
     */
    public static Bitmap rotateBitmap(Context context, Uri uri, Bitmap bitmap) {
        int degrees = 0;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            degrees = new ExifInterface(inputStream).getRotationDegrees();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the drawable resource (vector or bitmap) into a new bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Context context, int drawable_id) {
        Drawable drawable = ContextCompat.getDrawable(context, drawable_id);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
