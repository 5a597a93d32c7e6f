// Stand-in for the image editor library's EditImageActivity (not served here): shows the source
// image with Rotate and Done; Done writes the image to the output path and returns RESULT_OK with
// "output_path" and "is_image_edited" (true once rotated).
package syrevex.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The bitmap decoded from the source path is the state that Rotate and Done share: each Rotate
 * swaps in a quarter-turned copy and sets the edited flag, and Done saves PNG for a name ending in
 * .png in any case, otherwise JPEG, at quality 100.
 */
public class EditImageActivity extends Activity {
    private String outputPath;
    private Bitmap bitmap;
    private boolean edited;
    private ImageView imageView;

    public static void start(ActivityResultLauncher<Intent> launcher, Intent intent, Context context) {
        launcher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputPath = getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH));

        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(rotate, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Turns the image a quarter turn clockwise. */
    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        edited = true;
    }

    private void done() {
        Bitmap.CompressFormat format = outputPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(outputPath)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // When the write fails, the activity finishes without calling setResult, so the caller
            // receives RESULT_CANCELED with no data.
            e.printStackTrace();
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(ImageEditorIntentBuilder.OUTPUT_PATH, outputPath)
                .putExtra("is_image_edited", edited));
        finish();
    }
}
