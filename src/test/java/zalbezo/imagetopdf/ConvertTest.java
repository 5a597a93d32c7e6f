/*
 * Robolectric tests that go from MainActivity's image picker through SelectionPreviewActivity's
 * save dialog to GeneratedPDFResult, then open the written PDFs with PDFBox. They check the pages,
 * size, rotation, encryption and JPEG quality. Every test calls pick first, which keeps the
 * preview intent. saveDialog opens a new preview from that intent, and save fills the dialog and
 * stores the folder dialog and the result intent in fields that later asserts read. The two
 * shadows let the app's decoding and EXIF turning give real pixels under Robolectric.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import zalbezo.imagetopdf.manager.DateManager;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.PreferenceManager;
import zalbezo.imagetopdf.tabs.CreatedFragment;
import zalbezo.imagetopdf.util.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.function.IntBinaryOperator;

/** Jobs 7 (convert to PDF) and 8 (result screen), and the rules they rest on: quality, page size, EXIF rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConvertTest.RealGetBitmap.class, ConvertTest.TurnedBitmap.class})
public class ConvertTest {
    // Only red and blue are ever drawn, so nearest can sort any pixel after JPEG loss by comparing
    // its red and blue channels.
    static final int RED = Color.RED, BLUE = Color.BLUE;
    Context context;
    // Kept so that resultScreen can resume MainActivity after pick has paused it.
    ActivityController<MainActivity> main;
    // The intent MainActivity started for the preview screen; each saveDialog call builds a new
    // preview from it.
    Intent preview;
    SelectionPreviewActivity screen;
    // The latest folder dialog, kept so that convertToPdf can read the message and buttons of the
    // second save.
    AlertDialog folderDialog;
    // The intent that started GeneratedPDFResult after the last save; resultScreen builds the
    // result screen from it.
    Intent result;

    @Before
    public void setUp() throws Exception {
        Fixtures.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void convertToPdf() throws Exception {
        // The image is stored 40 wide and 60 tall with orientation 6, so it must come out 60 x 40
        // after its turn. It is all red, so only the size shows whether it was turned.
        Uri scan = image("scan.page.jpg", 40, 60, 6, (x, y) -> RED);
        pick(scan, Fixtures.image("b.png", 40, 60, BLUE, 0));

        Dialog dialog = saveDialog();
        // The suggested name is the first pick's name cut at its first dot: "scan.page.jpg" gives
        // "scan", not "scan.page".
        assertEquals("scan", name(dialog).getText().toString());
        // Size position 1 in landscape, quality radioButton_h and password "pw". Being the first
        // save, it also answers the folder picker.
        File pdf = save(dialog, 1, R.id.landscape, R.id.radioButton_h, "pw");
        assertEquals("scan.pdf", pdf.getName());
        // The chosen tree Uri is stored under selected_output_path, and that stored value is what
        // lets the second save skip the picker.
        assertEquals(FolderDocuments.tree().toString(), PreferenceManager.getString(context, "selected_output_path", ""));
        assertTrue(pdf.exists());
        // Opening without a password must throw InvalidPasswordException; reaching fail means the
        // file opened unprotected.
        try {
            Loader.loadPDF(pdf).close();
            fail("opened without its password");
        } catch (InvalidPasswordException expected) {
        }
        try (PDDocument doc = Loader.loadPDF(pdf, "pw")) {
            // AES-256, and the user's password gives no owner rights.
            assertEquals(256, doc.getEncryption().getLength());
            assertFalse(doc.getCurrentAccessPermission().isOwnerPermission());
            assertEquals(2, doc.getNumberOfPages());
            for (PDPage page : doc.getPages()) {
                // Position 1 is LETTER, 612 x 792 points, which landscape shows as 792 x 612. The
                // size helper accounts for page rotation, and the tolerance is 1 point.
                assertArrayEquals(new float[]{792, 612}, size(page), 1);
            }
            // Pick order kept; the EXIF-rotated JPEG comes out upright (60 x 40).
            assertPicture(doc.getPage(0), 60, 40, RED, RED);
            assertPicture(doc.getPage(1), 40, 60, BLUE, BLUE);
        }

        // A later save offers the stored folder and OK writes there without asking again.
        dialog = saveDialog();
        name(dialog).setText("second");
        pdf = save(dialog, 0, R.id.portrait, R.id.radioButton_o, "");
        // The folder dialog names the stored folder, and its negative button offers to change it.
        assertTrue(shadowOf(folderDialog).getMessage().toString().contains(Fixtures.folder.getName()));
        assertEquals(context.getString(R.string.change_folder), folderDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            // Position 0 in portrait is A4, 595 x 842 points. A save with an empty password must
            // open with no password.
            assertArrayEquals(new float[]{595, 842}, size(doc.getPage(0)), 1);
        }
    }

    @Test
    public void emptyNameShowsErrorAndWritesNothing() throws Exception {
        pick(Fixtures.image("a.png"));
        Dialog dialog = saveDialog();
        // A name made only of spaces must still count as empty.
        name(dialog).setText("  ");
        dialog.findViewById(R.id.save_button).performClick();
        Fixtures.idle();

        // The field shows an error and the dialog stays open. No folder dialog appears, no screen
        // starts, and the folder still holds only the picked image, so nothing was written.
        assertNotNull(name(dialog).getError());
        assertTrue(dialog.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertArrayEquals(new String[]{"a.png"}, Fixtures.folder.list());
    }

    @Test
    public void resultScreen() throws Exception {
        // "report.png" must give "report.pdf", and two pictures give two pages.
        pick(Fixtures.image("report.png", 40, 60, RED, 0), Fixtures.image("b.png", 40, 60, BLUE, 0));
        File pdf = save(saveDialog(), 0, R.id.portrait, R.id.radioButton_o, "");
        Uri uri = result.getParcelableExtra("pdf_uri");

        // setup runs onCreate, which writes the history entry, sets the update flag and starts the
        // thumbnail fetch.
        GeneratedPDFResult res = Robolectric.buildActivity(GeneratedPDFResult.class, result).setup().get();
        ImageView thumbnail = res.findViewById(R.id.pdf_image);
        // The fetcher delivers the thumbnail later, so the test waits for a drawable before it
        // checks anything.
        Fixtures.waitFor(() -> thumbnail.getDrawable() != null);
        assertEquals("report.pdf", ((TextView) res.findViewById(R.id.title1)).getText().toString());
        assertEquals("2", ((TextView) res.findViewById(R.id.page_count)).getText().toString());

        List<String> history = new PDFHistory().getGenerateHistory(context);
        assertEquals(1, history.size());
        // A history entry is one string, its fields joined by PDFHistory.DIVIDER in the order uri,
        // name, date, size, page count.
        String[] fields = history.get(0).split(PDFHistory.DIVIDER);
        assertEquals(uri.toString(), fields[0]);
        assertEquals("report.pdf", fields[1]);
        // The date is parsed with DateManager.DATE_FORMAT and must lie within 180000 ms, three
        // minutes, of now.
        long date = new SimpleDateFormat(DateManager.DATE_FORMAT).parse(fields[2]).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - date) < 180_000);
        // The size field holds formatted text, so it is compared through the same getFileSize call
        // on the file's real length.
        assertEquals(FileShareManager.getFileSize(pdf.length()), fields[3]);
        assertEquals("2", fields[4]);

        // Back on MainActivity the Created tab lists it.
        assertTrue(PreferenceManager.getBoolean(context, "update_create_list", false));
        // Resuming MainActivity must act on the flag. The Created list fills off the test thread,
        // so the test waits for its one item.
        main.resume();
        Fixtures.waitFor(() -> CreatedFragment.createdPDFListAdapter.getItemCount() == 1);
        assertEquals(View.GONE, CreatedFragment.empty_list.getVisibility());

        // Open must hand PDFReader the same Uri with from_uri set to true.
        res.findViewById(R.id.open).performClick();
        Intent reader = Fixtures.started(res, PDFReader.class);
        assertTrue(reader.getBooleanExtra("from_uri", false));
        assertEquals(uri, reader.getParcelableExtra("pdf_uri"));
    }

    @Test
    public void qualityRadioSetsJpegQuality() throws Exception {
        // Seeded noise compresses poorly, so each lower quality shrinks the file clearly, and the
        // fixed seed gives the same picture on every run.
        Random random = new Random(7);
        // OR-ing 0xff000000 sets full alpha, so every random pixel is opaque.
        pick(image("noise.jpg", 60, 60, 0, (x, y) -> random.nextInt() | 0xff000000));
        // Ordered from original through high and medium to low; each file must be strictly smaller
        // than the one before it.
        int[] radios = {R.id.radioButton_o, R.id.radioButton_h, R.id.radioButton_m, R.id.radioButton_l};
        // Starts at Long.MAX_VALUE so that the first length always passes.
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < radios.length; i++) {
            Dialog dialog = saveDialog();
            name(dialog).setText("q" + i);
            long length = save(dialog, 0, R.id.portrait, radios[i], "").length();
            assertTrue("quality " + i, length < previous);
            previous = length;
        }
    }

    @Test
    public void pageSizeFollowsDropdown() throws Exception {
        pick(Fixtures.image("a.png"));
        String[] labels = context.getResources().getStringArray(R.array.page_size_dropdown);
        for (int i = 0; i < labels.length; i++) {
            Dialog dialog = saveDialog();
            Spinner sizes = dialog.findViewById(R.id.paperSize);
            // Position 0 is the default selection and must read A4.
            if (i == 0) assertEquals("A4", sizes.getSelectedItem().toString());
            // The expected size comes from iText's own lookup of the label text, so every dropdown
            // label must be a name that PageSize.getRectangle knows.
            Rectangle expected = PageSize.getRectangle(sizes.getItemAtPosition(i).toString());
            name(dialog).setText("size" + i);
            try (PDDocument doc = Loader.loadPDF(save(dialog, i, R.id.portrait, R.id.radioButton_o, ""))) {
                assertArrayEquals(labels[i], new float[]{expected.getWidth(), expected.getHeight()}, size(doc.getPage(0)), 1);
            }
        }
    }

    @Test
    public void exifOrientationComesOutUpright() throws Exception {
        // Each stored so that turning it by its EXIF orientation gives 60 x 40, red above blue.
        pick(image("o0.jpg", 60, 40, 0, (x, y) -> y < 20 ? RED : BLUE),
                image("o3.jpg", 60, 40, 3, (x, y) -> y >= 20 ? RED : BLUE),
                image("o6.jpg", 40, 60, 6, (x, y) -> x < 20 ? RED : BLUE),
                image("o8.jpg", 40, 60, 8, (x, y) -> x >= 20 ? RED : BLUE));
        // Four pages in pick order. Orientation 3 turns by 180°, so the red bottom rises to the
        // top. Orientation 6 turns 90° clockwise, so the red left becomes the top. Orientation 8
        // turns 90° the other way, so the red right becomes the top.
        try (PDDocument doc = Loader.loadPDF(save(saveDialog(), 0, R.id.portrait, R.id.radioButton_o, ""))) {
            assertEquals(4, doc.getNumberOfPages());
            for (PDPage page : doc.getPages()) {
                assertPicture(page, 60, 40, RED, BLUE);
            }
        }
        // Picked documents count as unedited (and so get turned): their URI path is no image file.
        assertTrue(ImageUtils.validImage(new File(Fixtures.folder, "o6.jpg").getPath()));
        assertFalse(ImageUtils.validImage(FolderDocuments.uri("o6.jpg").getPath()));
    }

    /** MainActivity → add images → image picker answered with the documents; keeps the preview screen's intent. */
    private void pick(Uri... uris) {
        // A fresh MainActivity for each pick, kept in main.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Fixtures.idle();
        main.get().findViewById(R.id.select_images).performClick();
        // The latest dialog is the add-images chooser; its image_picker entry sends the request
        // that Fixtures.answer replies to.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_picker).performClick();
        Fixtures.idle();
        // The first Uri seeds the ClipData and the rest are added in order, and that order becomes
        // the page order.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        Fixtures.answer(main.get(), Activity.RESULT_OK, data);
        preview = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SelectionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Paused so that resultScreen's resume runs MainActivity's onResume again.
        main.pause();
    }

    /** Opens the preview screen and taps convert; returns the save dialog. */
    private Dialog saveDialog() {
        // A new preview screen for each save, built from the stored intent, so every save sees the
        // same picks.
        screen = Robolectric.buildActivity(SelectionPreviewActivity.class, preview).setup().get();
        Fixtures.idle();
        screen.findViewById(R.id.convert).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses size, orientation, quality and password, saves (choosing the folder the first time) and returns the PDF. */
    private File save(Dialog dialog, int size, int orientation, int quality, String password) throws Exception {
        // Read before saving: only a save with no stored folder leads to the tree picker that is
        // answered below.
        boolean first = PreferenceManager.getString(context, "selected_output_path", "").isEmpty();
        ((Spinner) dialog.findViewById(R.id.paperSize)).setSelection(size);
        dialog.findViewById(orientation).performClick();
        dialog.findViewById(quality).performClick();
        if (!password.isEmpty()) {
            // The password is typed only after password_check is ticked.
            dialog.findViewById(R.id.password_check).performClick();
            ((EditText) dialog.findViewById(R.id.password)).setText(password);
        }
        // The expected file is the typed name plus ".pdf" in Fixtures.folder, read before the
        // click.
        String fileName = name(dialog).getText() + ".pdf";
        dialog.findViewById(R.id.save_button).performClick();
        Fixtures.idle();
        // Every save shows the folder dialog. Its positive button goes on, and on the first save
        // that leads to the tree request.
        folderDialog = ShadowAlertDialog.getLatestAlertDialog();
        folderDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        if (first) {
            // Answers with the fixture tree and read/write grants. The request it replies to must
            // be ACTION_OPEN_DOCUMENT_TREE.
            Intent request = Fixtures.answer(screen, Activity.RESULT_OK, new Intent().setData(FolderDocuments.tree())
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        }
        // Every save must end by starting GeneratedPDFResult; that intent is kept in result.
        result = Fixtures.started(screen, GeneratedPDFResult.class);
        return new File(Fixtures.folder, fileName);
    }

    private static EditText name(Dialog dialog) {
        return dialog.findViewById(R.id.save_file_name_edit);
    }

    /** A JPEG whose pixels come from colour(x, y), with an EXIF orientation (0 for none). */
    private static Uri image(String name, int width, int height, int orientation, IntBinaryOperator colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, colour.applyAsInt(x, y));
        }
        File file = new File(Fixtures.folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG loss small, so colours stay near red or blue.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation tag is written into the saved JPEG afterwards through ExifInterface;
        // with 0 no tag is written.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        // Returns a document Uri, the kind of Uri the picker hands back, not a file path.
        return FolderDocuments.uri(name);
    }

    /** The page as shown: width and height, turned by the page's rotation. */
    private static float[] size(PDPage page) {
        float w = page.getMediaBox().getWidth(), h = page.getMediaBox().getHeight();
        // A rotation of 90 or 270 swaps the shown sides: a 612 x 792 box turned 90 shows as 792 x
        // 612.
        return page.getRotation() % 180 == 0 ? new float[]{w, h} : new float[]{h, w};
    }

    /** The page's one image has this size, the top colour in its upper quarter and the bottom one in its lower quarter. */
    private static void assertPicture(PDPage page, int width, int height, int top, int bottom) throws Exception {
        // Takes the first image name on the page; each page is expected to hold exactly one image.
        COSName name = page.getResources().getXObjectNames().iterator().next();
        BufferedImage image = ((PDImageXObject) page.getResources().getXObject(name)).getImage();
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
        // Samples the middle column at a quarter and three quarters of the height; for 60 x 40
        // those points are (30, 10) and (30, 30).
        assertEquals(top, nearest(image.getRGB(width / 2, height / 4)));
        assertEquals(bottom, nearest(image.getRGB(width / 2, height * 3 / 4)));
    }

    private static int nearest(int rgb) {
        // Red channel above blue counts as red, so a JPEG-shifted red such as (250, 3, 6) still
        // gives RED.
        return ((rgb >> 16) & 0xff) > (rgb & 0xff) ? RED : BLUE;
    }

    /** Android's own MediaStore.Images.Media.getBitmap (decodes the stream); Robolectric's gives a blank 100 x 100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // A @Direct reflector call runs the framework's code in place of the shadow, so the
            // picked JPEG's real pixels reach the app.
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException;
        }
    }

    /** Robolectric's (legacy) bitmap, whose copy through a turning matrix stays blank: here its pixels are turned as Android draws them. */
    @Implements(Bitmap.class)
    public static class TurnedBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
            // The legacy copy is kept for its size and shadow state, and its pixels are filled
            // below.
            Bitmap bitmap = ShadowLegacyBitmap.createBitmap(source, x, y, width, height, m, filter);
            // With no matrix or an identity matrix nothing turns, so the copy is returned as it
            // is.
            if (m == null || m.isIdentity()) return bitmap;
            // The source rectangle mapped through m gives the turned bounds. For a 90° turn of 40
            // x 60, (x, y) maps to (-y, x), so left is -60 and the result is 60 x 40.
            RectF bounds = new RectF(0, 0, width, height);
            m.mapRect(bounds);
            Matrix inverse = new Matrix();
            // The inverse takes each destination pixel back to the source point it came from.
            m.invert(inverse);
            ShadowLegacyBitmap shadow = Shadow.extract(bitmap);
            boolean mutable = bitmap.isMutable();
            // Made mutable for setPixel; the old state is put back afterwards.
            shadow.setMutable(true);
            float[] p = new float[2];
            for (int i = 0; i < bitmap.getWidth(); i++) {
                for (int j = 0; j < bitmap.getHeight(); j++) {
                    // Adding 0.5 samples at the pixel centre. In the 90° example, i = 0 and j = 0
                    // give (-59.5, 0.5), which maps back to (0.5, 59.5), so the top-left pixel
                    // takes source pixel (0, 59), the bottom-left one.
                    p[0] = bounds.left + i + 0.5f;
                    p[1] = bounds.top + j + 0.5f;
                    inverse.mapPoints(p);
                    int sx = (int) Math.floor(p[0]), sy = (int) Math.floor(p[1]);
                    // Points that fall outside the source region keep what the legacy copy left;
                    // the x and y offsets place the sample inside the region.
                    if (sx >= 0 && sy >= 0 && sx < width && sy < height) bitmap.setPixel(i, j, source.getPixel(x + sx, y + sy));
                }
            }
            shadow.setMutable(mutable);
            return bitmap;
        }
    }
}
