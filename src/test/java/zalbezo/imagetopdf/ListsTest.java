/*
 * Drives MainActivity's two PDF lists through Robolectric: the created tab, fed by running the
 * result screen, and the read tab, fed by answering the open-document picker. The tests check row
 * text, lock thumbnails for encrypted files, opening in the reader, selection mode with its title
 * and menu, search, share and delete, plus history records and size text called directly. Helpers
 * find a list by its fragment tag, idle the main looper before reading rows, and occupy the
 * background executor with latched tasks to force an order of work between threads.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import zalbezo.imagetopdf.manager.BackgroundExecutor;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.model.Image;
import zalbezo.imagetopdf.util.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Fixtures.setUp();
    }

    /** Records the PDF as the converter does: its result screen opens with pdf_uri. */
    static void converted(Uri pdf, int images) {
        // mImages is replaced on each call, so the page count recorded is the number of images
        // passed, not the PDF's real pages: secret.pdf has one page yet its row shows "3".
        MainActivity.mImages = new ArrayList<>();
        for (int i = 0; i < images; i++) MainActivity.mImages.add(new Image(pdf, "", true));
        // setup runs create, start and resume, which is when the result screen records the PDF in
        // history.
        Robolectric.buildActivity(GeneratedPDFResult.class, new Intent().putExtra("pdf_uri", pdf)).setup();
    }

    RecyclerView list(int tab) {
        // Fragments are looked up by the tag "f" plus the tab number, the tag the pager gives
        // them; the tab must have been created or requireView throws.
        return main.getSupportFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(R.id.rv_view);
    }

    View row(int tab, int position) {
        // Idling first lets posted layout and binds land; otherwise
        // findViewHolderForAdapterPosition can return null and itemView throws.
        Fixtures.idle();
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    Menu menu() {
        // The app bar is the appcompat toolbar with id action_bar, whose menu holds the items
        // checked below.
        return ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void createdTab() throws Exception {
        // gone.pdf is recorded and then deleted, so history holds an entry whose file is missing;
        // the list is expected to leave it out.
        converted(Fixtures.pdf("gone.pdf", 1, ""), 1);
        new File(Fixtures.folder, "gone.pdf").delete();
        Uri report = Fixtures.pdf("report.pdf", 30, "");
        converted(report, 30);
        Uri secret = Fixtures.pdf("secret.pdf", 1, "pw");
        converted(secret, 3);
        // Sizes are formatted from the real file lengths with the app's own formatter, so the row
        // text can be matched exactly.
        String reportSize = FileShareManager.getFileSize(new File(Fixtures.folder, "report.pdf").length());
        String secretSize = FileShareManager.getFileSize(new File(Fixtures.folder, "secret.pdf").length());

        // the result screen left update_create_list set: the start refreshes twice, each PDF is listed once
        FolderDocuments.answerMillis = 20;
        // With each query taking 20 ms, the two refreshes of one start overlap, which is the case
        // where a PDF could be listed twice.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Each task counts down and then waits for the other, so the latch reaches zero only when
        // both background threads hold these tasks at once, that is, after the work queued earlier
        // has left them.
        CountDownLatch free = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) BackgroundExecutor.execute(() -> { free.countDown(); hold(free).run(); }, null);
        Fixtures.waitFor(() -> free.getCount() == 0);
        // Two rows: gone.pdf is dropped and the overlapping refreshes did not add report or secret
        // a second time.
        assertEquals(2, list(0).getAdapter().getItemCount());
        FolderDocuments.answerMillis = 0;
        Fixtures.waitFor(() -> thumbnail(0, 0) != null && thumbnail(0, 1) != null);
        // Encrypted PDFs show this lock drawable, open ones a rendered page, so comparing against
        // it tells the two cases apart.
        Bitmap lock = ImageUtils.drawableToBitmap(main, R.drawable.ic_locked);
        View row = row(0, 0);
        // Newest first: secret.pdf was recorded last, so it sits at position 0.
        assertEquals("secret.pdf", text(row, R.id.name));
        assertTrue(text(row, R.id.date).startsWith(today()));
        assertEquals(secretSize, text(row, R.id.size));
        assertEquals("3", text(row, R.id.page_count));
        assertTrue(thumbnail(0, 0).sameAs(lock));
        row = row(0, 1);
        assertEquals("report.pdf", text(row, R.id.name));
        assertEquals(reportSize, text(row, R.id.size));
        assertEquals("30", text(row, R.id.page_count));
        assertFalse(thumbnail(0, 1).sameAs(lock));
        // each PDF read for a thumbnail is closed again
        Fixtures.waitFor(() -> FolderDocuments.opened.stream().noneMatch(fd -> fd.getFileDescriptor().valid()));

        // A click outside selection opens the reader with from_uri set and the PDF's URI.
        row.performClick();
        Intent reader = Fixtures.started(main, PDFReader.class);
        assertTrue(reader.getBooleanExtra("from_uri", false));
        assertEquals(report, reader.getParcelableExtra("pdf_uri"));

        // selection: the title counts, the menu offers delete and share, cancel-all from two on
        row(0, 0).performLongClick();
        assertSelection("1", R.id.delete_all, R.id.share);
        row(0, 1).performClick();
        assertSelection("2", R.id.delete_all, R.id.share, R.id.cancel_all);
        assertEquals(View.VISIBLE, row(0, 1).findViewById(R.id.image_checkbox).getVisibility());
        // Cancelling all leaves selection, hides the checkboxes again and restores the app title.
        shadowOf(main).clickMenuItem(R.id.cancel_all);
        assertFalse(MainActivity.selectionManagerCreated.isSelectionEnabled());
        assertEquals(View.INVISIBLE, row(0, 1).findViewById(R.id.image_checkbox).getVisibility());
        assertSelection("Image to PDF");

        row(0, 0).performLongClick();
        row(0, 1).performClick();
        // With two rows selected, share sends ACTION_SEND_MULTIPLE inside a chooser; the order of
        // the streams is not fixed, so sets are compared, and sharing also ends selection.
        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(new HashSet<>(Arrays.asList(report, secret)), new HashSet<>(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
        assertSelection("Image to PDF");

        // unchecking the last selected row ends selection
        row(0, 1).performLongClick();
        row(0, 1).performClick();
        assertSelection("Image to PDF");

        // search by name, size and date; the URI is not searched
        MenuItem search = menu().findItem(R.id.search_bar);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // "REPO" matches report.pdf regardless of case. secretSize matches only the secret row,
        // today's date matches both, and "content" matches nothing although every URI starts with
        // it, showing that URIs are not searched.
        searchView.setQuery("REPO", false);
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("report.pdf", text(row(0, 0), R.id.name));
        searchView.setQuery(secretSize, false);
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertEquals("secret.pdf", text(row(0, 0), R.id.name));
        searchView.setQuery(today(), false);
        assertEquals(2, list(0).getAdapter().getItemCount());
        searchView.setQuery("content", false);
        assertEquals(0, list(0).getAdapter().getItemCount());
        searchView.setQuery("", false);
        search.collapseActionView();
        assertEquals(2, list(0).getAdapter().getItemCount());

        // delete after confirming: the file, its history entry and its row go
        row(0, 0).performLongClick();
        // Delete asks first; the positive button runs the deletion off the main thread, hence the
        // wait for the row count.
        shadowOf(main).clickMenuItem(R.id.delete_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.waitFor(() -> list(0).getAdapter().getItemCount() == 1);
        assertFalse(new File(Fixtures.folder, "secret.pdf").exists());
        // History entries begin with the document URI, so none may start with secret's URI after
        // the delete.
        for (String entry : new PDFHistory().getGenerateHistory(main)) assertFalse(entry.startsWith(secret.toString()));
        assertEquals("report.pdf", text(row(0, 0), R.id.name));
        assertSelection("Image to PDF");
    }

    @Test
    public void readerTab() throws Exception {
        Uri book = Fixtures.pdf("book.pdf", 30, "");
        Uri locked = Fixtures.pdf("locked.pdf", 1, "pw");
        String lockedSize = FileShareManager.getFileSize(new File(Fixtures.folder, "locked.pdf").length());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        Fixtures.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        View open = main.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.open_pdf);
        PDFHistory history = new PDFHistory();

        // a cancelled picker does nothing
        open.performClick();
        // A cancelled picker starts nothing and records no history; the returned request shows an
        // open-document picker limited to PDFs.
        Intent picker = Fixtures.answer(main, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(history.getReadHistory(main).isEmpty());

        // a picked PDF opens in the reader and is recorded once
        for (Uri pdf : new Uri[]{book, book, locked}) {
            open.performClick();
            Fixtures.answer(main, Activity.RESULT_OK, new Intent().setData(pdf));
            Intent reader = Fixtures.started(main, PDFReader.class);
            assertTrue(reader.getBooleanExtra("from_uri", false));
            assertEquals(pdf, reader.getParcelableExtra("pdf_uri"));
        }
        assertEquals(2, history.getReadHistory(main).size());
        // The pause and resume are followed by waiting until the read list shows both entries and
        // their thumbnails.
        controller.pause().resume();
        Fixtures.waitFor(() -> list(1).getAdapter().getItemCount() == 2 && thumbnail(1, 0) != null && thumbnail(1, 1) != null);
        Bitmap lock = ImageUtils.drawableToBitmap(main, R.drawable.ic_locked);
        View row = row(1, 0);
        // The last picked is listed first. Read entries carry no date or page count, so those
        // views are gone or invisible.
        assertEquals("locked.pdf", text(row, R.id.name));
        assertEquals(lockedSize, text(row, R.id.size));
        assertEquals(View.GONE, row.findViewById(R.id.date).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.page_count).getVisibility());
        assertTrue(thumbnail(1, 0).sameAs(lock));
        assertEquals("book.pdf", text(row(1, 1), R.id.name));
        assertFalse(thumbnail(1, 1).sameAs(lock));
        row(1, 1).performClick();
        assertEquals(book, Fixtures.started(main, PDFReader.class).getParcelableExtra("pdf_uri"));

        // search by name or size; the URI is not searched
        SearchView searchView = (SearchView) menu().findItem(R.id.search_bar).getActionView();
        searchView.setQuery("BOOK", false);
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("book.pdf", text(row(1, 0), R.id.name));
        searchView.setQuery(lockedSize, false);
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("locked.pdf", text(row(1, 0), R.id.name));
        searchView.setQuery("content", false);
        assertEquals(0, list(1).getAdapter().getItemCount());
        searchView.setQuery("", false);
        assertEquals(2, list(1).getAdapter().getItemCount());

        // share the selected
        row(1, 0).performLongClick();
        assertSelection("1", R.id.delete_all, R.id.share);
        shadowOf(main).clickMenuItem(R.id.share);
        // With one row selected, the streams are a list of exactly that URI.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(locked), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // removing from the read history leaves the file
        row(1, 1).performLongClick();
        shadowOf(main).clickMenuItem(R.id.delete_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        assertEquals(1, history.getReadHistory(main).size());
        assertTrue(history.getReadHistory(main).get(0).startsWith(locked.toString()));
        assertTrue(new File(Fixtures.folder, "book.pdf").exists());
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("locked.pdf", text(row(1, 0), R.id.name));
        assertSelection("Image to PDF");
    }

    /** A thumbnail that arrives after its view was bound to another row is dropped. */
    @Test
    public void thumbnailLandsOnItsRow() throws Exception {
        // Recorded in this order, the locked PDF is newest and takes row 0, the plain one row 1.
        converted(Fixtures.pdf("plain.pdf", 1, ""), 1);
        converted(Fixtures.pdf("locked.pdf", 1, "pw"), 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.waitFor(() -> list(0).getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = list(0).getAdapter();
        // A holder created apart from the list's own recycling lets the test choose exactly when
        // it is bound and to which row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(0), 0);
        ImageView image = holder.itemView.findViewById(R.id.pdf_image);
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch loaded = new CountDownLatch(1);
        try {
            // a busy device: one of the two background threads is taken, so loads run in turn
            BackgroundExecutor.execute(hold(busy), null);
            // With one thread held, row 0's load runs on the other thread; the countdown queued
            // behind it fires only once that load has run.
            adapter.bindViewHolder(holder, 0);
            BackgroundExecutor.execute(loaded::countDown, null);
            assertTrue(loaded.await(30, TimeUnit.SECONDS));
            // the lock for row 0 is on its way when the view is bound to row 1
            BackgroundExecutor.execute(hold(busy), null);
            adapter.bindViewHolder(holder, 1);
            Fixtures.idle();
            // Null shows the stale lock for row 0 was dropped when it reached a view now bound to
            // row 1, and row 1's own load has not run yet.
            assertNull(image.getDrawable());
        } finally {
            // Released in finally so both held threads are freed even if an assertion fails, which
            // keeps the shared executor usable for later tests.
            busy.countDown();
        }
        Fixtures.waitFor(() -> image.getDrawable() != null);
        // The thumbnail that finally lands is the plain PDF's page, not the lock.
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(ImageUtils.drawableToBitmap(main, R.drawable.ic_locked)));
    }

    /**
     * Blocks the calling thread until the latch reaches zero; an interrupt is rethrown unchecked,
     * since Runnable cannot throw it.
     */
    static Runnable hold(CountDownLatch latch) {
        return () -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** History records: fields, newest first, created and read kept apart, and size text in 1024 steps. */
    @Test
    public void historyAndSizeText() {
        Context context = RuntimeEnvironment.getApplication();
        PDFHistory history = new PDFHistory();
        // Created entries hold URI, name, date, size and pages in that order; b was saved last, so
        // it is entry 0.
        history.saveGenerated(context, "content://a", "a.pdf", "1 KB", 2);
        history.saveGenerated(context, "content://b", "b.pdf", "2 KB", 3);
        history.saveReadHistory(context, "content://c", "c.pdf", "3 KB");
        List<String> created = history.getGenerateHistory(context);
        String[] fields = created.get(0).split(PDFHistory.DIVIDER);
        assertEquals(Arrays.asList("content://b", "b.pdf", "2 KB", "3"), Arrays.asList(fields[0], fields[1], fields[3], fields[4]));
        assertTrue(fields[2].startsWith(today()));
        assertTrue(created.get(1).startsWith("content://a" + PDFHistory.DIVIDER));
        // Read entries hold only URI, name and size.
        assertEquals(Arrays.asList("content://c" + PDFHistory.DIVIDER + "c.pdf" + PDFHistory.DIVIDER + "3 KB"), history.getReadHistory(context));
        // Removing one created entry reports true; an empty list given to deleteReadHistory
        // reports false and leaves the read entry.
        assertTrue(history.deleteCreatedHistory(context, new ArrayList<>(created.subList(0, 1))));
        assertEquals(created.subList(1, 2), history.getGenerateHistory(context));
        history.deleteGenerated(context, created.get(1));
        assertTrue(history.getGenerateHistory(context).isEmpty());
        assertFalse(history.deleteReadHistory(context, new ArrayList<>()));
        assertEquals(1, history.getReadHistory(context).size());
        // deleteHistory removes a document's read and created entries
        history.saveGenerated(context, "content://d", "d.pdf", "4 KB", 1);
        history.saveReadHistory(context, "content://d", "d.pdf", "4 KB");
        // deleteHistory matches on the stored date text, so the date is read back from the entry
        // rather than rebuilt.
        String date = history.getGenerateHistory(context).get(0).split(PDFHistory.DIVIDER)[2];
        history.deleteHistory(context, "content://d", "d.pdf", date, "4 KB");
        assertTrue(history.getGenerateHistory(context).isEmpty());
        assertEquals(Arrays.asList("content://c" + PDFHistory.DIVIDER + "c.pdf" + PDFHistory.DIVIDER + "3 KB"), history.getReadHistory(context));

        // Below 1024 bytes sizes stay in B. Each unit step divides by 1024: 1536 / 1024 = 1.5 KB,
        // 1258291 / 1048576 gives 1.2 MB, and 5 << 30 = 5 × 1024³ gives 5 GB, with whole values
        // written without decimals.
        long[] sizes = {0, 1023, 1024, 1536, 1048576, 1258291, 5L << 30};
        String[] texts = {"0 B", "1023 B", "1 KB", "1.5 KB", "1 MB", "1.2 MB", "5 GB"};
        for (int i = 0; i < sizes.length; i++) assertEquals(texts[i], FileShareManager.getFileSize(sizes[i]));
    }

    static String today() {
        // Uses the default locale, the same pattern the row's date text and stored history dates
        // begin with.
        return new SimpleDateFormat("MMM d, yyyy").format(new Date());
    }

    /**
     * The menu items that belong to selection mode; outside it they must all be hidden.
     */
    static final int[] SELECTION_ITEMS = {R.id.delete_all, R.id.share, R.id.cancel_all};

    /** The title, and the menu: in selection only the given items, out of it every item but the selection ones. */
    void assertSelection(String title, int... shown) {
        Fixtures.idle();
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
        Menu menu = menu();
        boolean selecting = MainActivity.selectionManagerCreated.isSelectionEnabled();
        assertEquals(shown.length > 0, selecting);
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            boolean selectionItem = Arrays.stream(SELECTION_ITEMS).anyMatch(x -> x == id);
            boolean expected = selecting ? Arrays.stream(shown).anyMatch(x -> x == id) : !selectionItem;
            // The resource entry name is the failure message, so a failing check names the menu
            // item concerned.
            assertEquals(main.getResources().getResourceEntryName(id), expected, menu.getItem(i).isVisible());
        }
    }

    Bitmap thumbnail(int tab, int position) {
        // Returns null until a bitmap drawable is set, which lets waitFor poll for thumbnails that
        // load in the background.
        Drawable image = ((ImageView) row(tab, position).findViewById(R.id.pdf_image)).getDrawable();
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
    }
}
