/*
 * Robolectric tests cover how images reach SelectionPreviewActivity (the system file picker with
 * one or many results, TedImagePicker run for real over a fake MediaStore, and shares from other
 * apps) and what can be done there: drag to reorder, selection mode with delete and cancel, the
 * back confirmation, and editing in EditImageActivity. Most checks read MainActivity.mImages, a
 * static list, through names(), and the grid's number labels through labels(). Media stands in for
 * the media provider under MediaStore.AUTHORITY, and PipeOs makes lseek fail so image decoding
 * reads streams. A typical test calls start, then addImages, then Fixtures.answer with the
 * picker's result, then open on the preview intent that was started.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedonactivityresult.ProxyActivity;
import com.gun0912.tedpermission.TedPermissionActivity;

import gun0912.tedimagepicker.TedImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import syrevex.github.io.ananas.editimage.EditImageActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalbezo.imagetopdf.model.Image;

/** Jobs 2 to 6: images picked, shared, arranged in SelectionPreviewActivity and edited. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * Set by start(); the tests use it as the screen that launches pickers and the preview.
     */
    MainActivity main;

    /**
     * Android's MediaStore as TedImagePicker reads it, over files of the documents folder: the
     * image collection lists them (row i has _id i + 1), an item gives its name and opens its file.
     */
    public static class Media extends ContentProvider {
        /**
         * Index i is served as _id i + 1; install replaces the whole list.
         */
        static List<String> files = new ArrayList<>();

        static void install(String... names) {
            files = Arrays.asList(names);
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            Robolectric.buildContentProvider(Media.class).create(info);
        }

        static File file(Uri uri) {
            // The last segment is the _id: "2" gives index 1, the second name; a non-numeric
            // segment throws NumberFormatException.
            return new File(Fixtures.folder, files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor's row add(column, value) skips columns not in the projection, so each
            // query gets only what it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < files.size(); i++) {
                    // date_added falls with i (100, 99, ...), so a newest-first sort lists the
                    // files in install order.
                    cursor.newRow().add("_id", i + 1).add("_data", new File(Fixtures.folder, files.get(i)).getPath())
                            .add("bucket_display_name", "Pictures").add("date_added", 100 - i);
                }
            } else if (uri.getLastPathSegment().matches("\\d+")) {
                cursor.newRow().add("_display_name", file(uri).getName()).add("_size", file(uri).length());
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Robolectric's native ImageDecoder makes no decoder from a file descriptor on this host, only
     * from a stream. Here descriptors can't seek, as a provider's pipe can't, so ImageDecoder takes
     * its own fallback and reads them as streams.
     */
    @Implements(Os.class)
    public static class PipeOs {
        @Implementation
        protected static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            // ESPIPE is the error a seek on a pipe gives.
            throw new ErrnoException("lseek", OsConstants.ESPIPE);
        }
    }

    @Before
    public void setUp() throws Exception {
        Fixtures.setUp();
    }

    static Uri[] images(String... names) throws Exception {
        Uri[] uris = new Uri[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each image a colour of its own; a jpg turned by EXIF, as a camera writes it.
            uris[i] = Fixtures.image(names[i], 40, 60, Color.rgb(40 * i, 90, 200), names[i].endsWith(".jpg") ? 6 : 0);
        }
        return uris;
    }

    /** The file picker's answer: several files come back as ClipData. */
    static Intent picked(Uri... uris) {
        // The first Uri creates the clip with an empty label and the rest are added as items; an
        // empty uris array throws.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent();
        // Only ClipData is set, not setData, as for a multiple pick.
        data.setClipData(clip);
        return data;
    }

    /** Taps an add-images button and the dialog's entry (R.id.gallery or R.id.image_picker). */
    static void addImages(Activity activity, int button, int entry) {
        activity.findViewById(button).performClick();
        // The latest dialog is the chooser the button just opened.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        Fixtures.idle();
    }

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.idle();
    }

    /** From the start screen, picks the images with the system file picker and opens the preview. */
    SelectionPreviewActivity preview(String... names) throws Exception {
        start();
        addImages(main, R.id.select_images, R.id.image_picker);
        Fixtures.answer(main, Activity.RESULT_OK, picked(images(names)));
        // The preview is built from the intent MainActivity started after the pick.
        return open(Fixtures.started(main, SelectionPreviewActivity.class));
    }

    static SelectionPreviewActivity open(Intent intent) {
        // visible() attaches the window so the grid lays out its cells; cell() and the drag
        // coordinates need laid-out views.
        SelectionPreviewActivity preview = Robolectric.buildActivity(SelectionPreviewActivity.class, intent)
                .setup().visible().get();
        settle();
        return preview;
    }

    /** Lets layout, animations and delayed work run. */
    static void settle() {
        // Advances the main looper clock by a second and runs everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Image image : MainActivity.mImages) names.add(image.image_name);
        return names;
    }

    static View cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_view);
        // A position not laid out yet has no view holder, and this throws NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number labels the grid shows, in list order. */
    static List<String> labels(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) cell(activity, i).findViewById(R.id.count)).getText().toString());
        }
        return labels;
    }

    static boolean shown(Activity activity, int item) {
        return shadowOf(activity).getOptionsMenu().findItem(item).isVisible();
    }

    static void back(Activity activity) {
        // A down and up pair is dispatched as a real key press would be, instead of calling
        // onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void addFromFiles() throws Exception {
        start();
        addImages(main, R.id.select_images, R.id.image_picker);
        Uri[] uris = images("b.jpg", "a.png");
        Intent request = Fixtures.answer(main, Activity.RESULT_OK, picked(uris));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Order follows the picker's answer, b before a, not the names.
        assertEquals(Arrays.asList("b.jpg", "a.png"), names());
        assertEquals(uris[1], MainActivity.mImages.get(1).image_uri);
        SelectionPreviewActivity preview = open(Fixtures.started(main, SelectionPreviewActivity.class));
        assertEquals(Arrays.asList("1", "2"), labels(preview));
        assertEquals(View.GONE, preview.findViewById(R.id.empty_list).getVisibility());
    }

    @Test
    public void singlePickAndCancelledPicker() throws Exception {
        start();
        addImages(main, R.id.select_images, R.id.image_picker);
        // A single pick comes back in setData rather than ClipData.
        Fixtures.answer(main, Activity.RESULT_OK, new Intent().setData(images("a.png")[0]));
        assertEquals(Arrays.asList("a.png"), names());
        Fixtures.started(main, SelectionPreviewActivity.class);

        addImages(main, R.id.select_images, R.id.image_picker);
        // A cancelled pick with no data leaves the list empty and starts no preview.
        Fixtures.answer(main, Activity.RESULT_CANCELED, null);
        assertTrue(MainActivity.mImages.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** TedImagePicker runs for real: its permission step, its result proxy and its picker screen. */
    @Test
    public void addFromGallery() throws Exception {
        // Files are written first so the provider has something to list.
        images("a.png", "b.jpg");
        Media.install("a.png", "b.jpg");
        start();
        addImages(main, R.id.select_images, R.id.gallery);
        // The permission screen finishes at once; the next started activity is then the result
        // proxy.
        Activity permission = Robolectric.buildActivity(TedPermissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Fixtures.idle();
        assertTrue(permission.isFinishing());
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // The proxy starts the picker screen for a result, and that request is built into the
        // picker.
        Intent request = shadowOf(proxy).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(TedImagePickerActivity.class, request).setup().visible().get();
        RecyclerView media = picker.findViewById(gun0912.tedimagepicker.R.id.rv_media);
        // Three children: the camera tile and the two images.
        Fixtures.waitFor(() -> media.getChildCount() == 3);

        // Position 0 is the camera tile, then the newest first: a.png, b.jpg. Pick b, then a.
        media.getChildAt(2).performClick();
        media.getChildAt(1).performClick();
        picker.findViewById(gun0912.tedimagepicker.R.id.view_done_bottom).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the proxy by hand, from the picker's recorded code and
        // intent.
        shadowOf(proxy).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Fixtures.idle();

        assertEquals(Arrays.asList("b.jpg", "a.png"), names());
        // b.jpg is the second installed file, so its _id and Uri end in 2.
        assertEquals(Uri.parse("content://media/external/images/media/2"), MainActivity.mImages.get(0).image_uri);
        SelectionPreviewActivity preview = open(Fixtures.started(main, SelectionPreviewActivity.class));
        assertEquals(Arrays.asList("1", "2"), labels(preview));
    }

    /** Another app shares: Android resolves the screen from the manifest and moves EXTRA_STREAM into ClipData. */
    @Test
    public void shareIntoApp() throws Exception {
        Uri[] uris = images("a.png", "b.jpg");
        // 64 zero bytes under a video name, shared alongside the images.
        Files.write(new File(Fixtures.folder, "v.mp4").toPath(), new byte[64]);
        Activity sender = Robolectric.buildActivity(Activity.class).setup().get();

        Intent one = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uris[1]);
        SelectionPreviewActivity preview = open(sent(sender, one));
        assertEquals(Arrays.asList("b.jpg"), names());
        assertEquals(Arrays.asList("1"), labels(preview));

        Intent several = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(
                Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(uris[0], FolderDocuments.uri("v.mp4"), uris[1])));
        preview = open(sent(sender, several));
        assertEquals(Arrays.asList("a.png", "b.jpg"), names());
        assertEquals(Arrays.asList("1", "2"), labels(preview));
    }

    static Intent sent(Activity sender, Intent intent) {
        // Clearing the component makes resolveActivity match by the manifest's intent filters.
        intent.setComponent(null);
        android.content.pm.ResolveInfo target = sender.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SelectionPreviewActivity.class.getName(), target.activityInfo.name);
        sender.startActivity(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        // Returns the intent as the sender started it, for open() to build the preview from.
        return shadowOf(sender).getNextStartedActivity();
    }

    /** Presses the first cell's move handle, drags it a little past the next cell on the right and lets go. */
    static void dragFirstCell(SelectionPreviewActivity preview) {
        RecyclerView grid = preview.findViewById(R.id.rv_view);
        View handle = cell(preview, 0).findViewById(R.id.move);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        grid.getLocationInWindow(origin);
        // Handle centre in grid coordinates: handle at (30, 20) in the window, grid at (0, 10),
        // handle 24 by 24 gives (42, 22).
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        // 1.25 times the distance between the first two cells' left edges: cells 100 px apart give
        // 125 px, past the second cell's left edge.
        float far = (cell(preview, 1).getLeft() - cell(preview, 0).getLeft()) * 1.25f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of far / 10 each, 10 ms apart in event time, with 20 ms of idle between them
        // so the grid's drag handling runs before the next move.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + far * i / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Lifts at the end point, 200 ms after the press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + far, y, 0));
        settle();
    }

    @Test
    public void dragToReorderAndAddMore() throws Exception {
        SelectionPreviewActivity preview = preview("a.png", "b.jpg", "c.jpg");
        dragFirstCell(preview);
        // The drag swapped the first two entries in the shared list, not only on screen.
        assertEquals(Arrays.asList("b.jpg", "a.png", "c.jpg"), names());
        assertEquals(Arrays.asList("1", "2", "3"), labels(preview));

        addImages(preview, R.id.add_image, R.id.image_picker);
        Fixtures.answer(preview, Activity.RESULT_OK, picked(images("d.jpg")));
        settle();
        // An image added after the reorder goes to the end, and the labels renumber to four.
        assertEquals(Arrays.asList("b.jpg", "a.png", "c.jpg", "d.jpg"), names());
        assertEquals(Arrays.asList("1", "2", "3", "4"), labels(preview));
    }

    /** A selected image stays selected when another is dragged past it. */
    @Test
    public void selectionFollowsDrag() throws Exception {
        SelectionPreviewActivity preview = preview("a.png", "b.jpg", "c.jpg");
        // A long click starts selection mode with b selected.
        cell(preview, 1).performLongClick();
        dragFirstCell(preview);
        assertEquals(Arrays.asList("b.jpg", "a.png", "c.jpg"), names());
        // After the drag b sits at position 0 and its tick went with it; a, now at 1, shows none.
        assertEquals(View.VISIBLE, cell(preview, 0).findViewById(R.id.image_checkbox).getVisibility());
        assertEquals(View.GONE, cell(preview, 1).findViewById(R.id.image_checkbox).getVisibility());
        // A tap on a while in selection mode adds it, so delete removes a and b.
        cell(preview, 1).performClick();
        shadowOf(preview).clickMenuItem(R.id.delete_all);
        settle();
        assertEquals(Arrays.asList("c.jpg"), names());
    }

    @Test
    public void selectDeleteCancelAndLeave() throws Exception {
        SelectionPreviewActivity preview = preview("a.png", "b.jpg", "c.jpg");
        cell(preview, 0).performLongClick();
        settle();
        assertEquals("Selected: 1", preview.getSupportActionBar().getTitle().toString());
        assertTrue(shown(preview, R.id.delete_all));
        // cancel_all stays hidden with one selected and shows once two are.
        assertFalse(shown(preview, R.id.cancel_all));
        cell(preview, 2).performClick();
        settle();
        assertEquals("Selected: 2", preview.getSupportActionBar().getTitle().toString());
        assertTrue(shown(preview, R.id.cancel_all));

        // Cancel-all clears the selection and leaves selection mode.
        shadowOf(preview).clickMenuItem(R.id.cancel_all);
        settle();
        assertEquals("Selected images", preview.getSupportActionBar().getTitle().toString());
        assertFalse(shown(preview, R.id.delete_all));
        assertEquals(3, MainActivity.mImages.size());

        // Unticking the last selected image ends selection mode; back in selection mode only leaves it.
        cell(preview, 1).performLongClick();
        cell(preview, 1).performClick();
        settle();
        assertFalse(SelectionPreviewActivity.selectionManager.isSelectionEnabled());
        cell(preview, 1).performLongClick();
        // Back while selecting leaves selection mode and shows no confirmation dialog.
        back(preview);
        assertFalse(SelectionPreviewActivity.selectionManager.isSelectionEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        cell(preview, 0).performLongClick();
        cell(preview, 1).performClick();
        shadowOf(preview).clickMenuItem(R.id.delete_all);
        settle();
        assertEquals(Arrays.asList("c.jpg"), names());
        // The remaining image is relabelled 1 and the empty-list view stays hidden.
        assertEquals(Arrays.asList("1"), labels(preview));
        assertEquals(View.GONE, preview.findViewById(R.id.empty_list).getVisibility());

        cell(preview, 0).performLongClick();
        shadowOf(preview).clickMenuItem(R.id.delete_all);
        settle();
        assertTrue(MainActivity.mImages.isEmpty());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.empty_list).getVisibility());
        // With the list empty, Convert only shows a toast.
        preview.findViewById(R.id.convert).performClick();
        assertEquals("No images selected", ShadowToast.getTextOfLatestToast());

        // Back outside selection mode asks for confirmation first.
        back(preview);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your changes will not be saved.", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        assertTrue(preview.isFinishing());
    }

    /** The editor's Done without a change leaves the entry; after Rotate it is replaced in place. */
    @Test
    @Config(shadows = PipeOs.class)
    public void editImage() throws Exception {
        SelectionPreviewActivity preview = preview("a.jpg", "b.png", "c.jpg");
        // Where the edited copy of b.png is expected: the Converted folder under the app's
        // external files directory.
        File converted = new File(preview.getExternalFilesDir("Converted"), "b.png");
        Image before = MainActivity.mImages.get(1);

        edit(preview, false);
        // Done without a change keeps the very same Image object.
        assertSame(before, MainActivity.mImages.get(1));

        Intent editor = edit(preview, true);
        // The second edit hands the editor the file in Converted.
        assertEquals(converted.getPath(), editor.getStringExtra("source_path"));
        Bitmap source = BitmapFactory.decodeFile(new File(Fixtures.folder, "b.png").getPath());
        Image after = MainActivity.mImages.get(1);
        // The entry now points at the converted file, is marked edited and keeps its name and
        // place in the list.
        assertEquals(Uri.fromFile(converted), after.image_uri);
        assertTrue(after.edited);
        assertEquals("b.png", after.image_name);
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.jpg"), names());
        Bitmap edited = BitmapFactory.decodeFile(converted.getPath());
        // A quarter turn swaps the sides: a 40 by 60 source comes back 60 by 40.
        assertEquals(source.getHeight(), edited.getWidth());
        assertEquals(source.getWidth(), edited.getHeight());
    }

    /** Taps the second image, waits for the editor, optionally rotates, taps Done and hands back its result. */
    static Intent edit(SelectionPreviewActivity preview, boolean rotate) throws Exception {
        // A tap outside selection mode opens the editor on that image.
        cell(preview, 1).performClick();
        Intent intent = Fixtures.started(preview, EditImageActivity.class);
        Activity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        if (rotate) tap(editor, "Rotate");
        tap(editor, "Done");
        // The editor's recorded result code and intent are passed back to the preview as its
        // activity result.
        Fixtures.answer(preview, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
        return intent;
    }

    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches shown text case-insensitively; the first match is tapped,
        // and no match throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
