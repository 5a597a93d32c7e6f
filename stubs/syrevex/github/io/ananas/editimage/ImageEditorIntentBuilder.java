// Stand-in for the image editor library's ImageEditorIntentBuilder (not served here): the intent
// that opens the stand-in EditImageActivity on a source image and an output path.
package syrevex.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

public class ImageEditorIntentBuilder {
    static final String SOURCE_PATH = "source_path";
    static final String OUTPUT_PATH = "output_path";

    private final Context context;
    private final String sourcePath;
    private final String outputPath;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }

    // The stand-in editor offers rotation only; the other features are accepted and left out.

    public ImageEditorIntentBuilder withAddText() {
        return this;
    }

    public ImageEditorIntentBuilder withPaintFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withRotateFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withCropFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return this;
    }

    public ImageEditorIntentBuilder forcePortrait(boolean forcePortrait) {
        return this;
    }

    public ImageEditorIntentBuilder setSupportActionBarVisibility(boolean visible) {
        return this;
    }

    public Intent build() {
        return new Intent(context, EditImageActivity.class)
                .putExtra(SOURCE_PATH, sourcePath)
                .putExtra(OUTPUT_PATH, outputPath);
    }
}
