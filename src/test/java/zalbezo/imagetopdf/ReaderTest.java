/*
 * Robolectric tests drive PDFReader through each way it is opened: from the second tab's document
 * picker, by a file path extra, by ACTION_VIEW or ACTION_SEND resolved from the manifest, and from
 * a saved history entry whose PDF has a password. PrintService replaces PrintManager.print and
 * keeps the job name and adapter in static fields, so a test can call onWrite itself and compare
 * the written bytes with the source file. setUp clears the job name and the ad manager's
 * interstitial statics, because static state stays set between tests in the same JVM. The helpers
 * open a reader and wait until pdfView holds a drawable or the password dialog shows.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.tabs.CreatedFragment;
import zalbezo.incomegenerator.income.AdmobAdsManager;
import zalbezo.incomegenerator.manager.Constant;
import zalbezo.incomegenerator.manager.PreferenceM;

/** Job 11: the reader, opened from the app, by file path and by other apps; its password, share, print, tap and back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTest.PrintService.class)
public class ReaderTest {
    /** Android's print service, played here: Robolectric's PrintManager has none and records nothing. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Name from the last print call, or null when print was never reached; setUp clears it so
         * an assertNull after a refused print is meaningful.
         */
        static String job;
        /**
         * Not cleared in setUp; each test reads it only after a print in that same test.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            job = name;
            adapter = documentAdapter;
            // The test checks only what was recorded, so no PrintJob is built.
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        Fixtures.setUp();
        PrintService.job = null;
        // The back-press assertions depend on these two starting empty, so an interstitial left by
        // an earlier test can't be counted.
        AdmobAdsManager.interstitialAd = null;
        AdmobAdsManager.INTERSTITIAL_READY = false;
    }

    private static PDFReader open(Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(PDFReader.class, intent).setup().get();
    }

    private static PDFReader shown(Intent intent) throws InterruptedException {
        PDFReader reader = open(intent);
        // The page isn't drawn during setup, so the helper waits until pdfView holds a drawable.
        Fixtures.waitFor(() -> page(reader) != null);
        return reader;
    }

    /** The reader's password dialog, once it shows. */
    private static Dialog password(PDFReader reader) throws InterruptedException {
        // Both checks are needed: an older dialog may already be dismissed, and getLatestDialog is
        // null before any dialog exists.
        Fixtures.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Object page(PDFReader reader) {
        // Null until the reader has rendered a page; the wrong-password case relies on this
        // staying null.
        return ((ImageView) reader.findViewById(R.id.pdfView)).getDrawable();
    }

    private static String title(PDFReader reader) {
        // String.valueOf turns a null title into "null", so a missing title fails the assertion
        // instead of throwing.
        return String.valueOf(reader.getSupportActionBar().getTitle());
    }

    private static void menu(Activity activity, int id) {
        // Uses the menu Robolectric recorded for the activity; findItem gives null for an id that
        // menu lacks.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id));
    }

    @Test
    public void openedFromReaderTab() throws Exception {
        // Two pages and an empty password, so no password dialog is expected.
        Uri pdf = Fixtures.pdf("report.pdf", 2, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.idle();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab index 1 is the one whose view holds the open_pdf button.
        tabs.getTabAt(1).view.performClick();
        Fixtures.waitFor(() -> main.findViewById(R.id.open_pdf) != null);
        main.findViewById(R.id.open_pdf).performClick();
        // answer returns the request the activity started for result, so the test can check it
        // asked for PDFs only.
        Intent pick = Fixtures.answer(main, Activity.RESULT_OK, new Intent().setData(pdf));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        PDFReader reader = shown(Fixtures.started(main, PDFReader.class));

        assertEquals("report.pdf", title(reader));
        assertTrue(((ViewGroup) reader.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);

        menu(reader, R.id.share);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pdf, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The print service takes the job and has the adapter write the document out.
        menu(reader, R.id.print);
        assertEquals("report.pdf", PrintService.job);
        File printed = new File(Fixtures.folder, "printed");
        // The print service's part is played by hand: an output descriptor to a new file, then the
        // adapter's onWrite.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // An empty callback is enough here; success is judged by the file's bytes.
            PrintService.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                    });
        }
        assertArrayEquals(Files.readAllBytes(new File(Fixtures.folder, "report.pdf").toPath()),
                Files.readAllBytes(printed.toPath()));

        reader.findViewById(R.id.pdfView).performClick();
        // One tap on the page hides the action bar; a second brings it back once a second of
        // main-looper time has run.
        assertFalse(reader.getSupportActionBar().isShowing());
        reader.findViewById(R.id.pdfView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reader.getSupportActionBar().isShowing());

        // Back shows the interstitial loaded at start; once it is dismissed the reader closes.
        assertTrue(AdmobAdsManager.INTERSTITIAL_READY);
        assertNotNull(AdmobAdsManager.interstitialAd);
        reader.onBackPressed();
        assertNull(AdmobAdsManager.interstitialAd);
        assertFalse(AdmobAdsManager.INTERSTITIAL_READY);
        assertTrue(reader.isFinishing());

        // With ads removed no interstitial loads, and Back still closes the reader.
        PreferenceM.saveBoolean(main, Constant.REMOVE_ADS, true);
        // The same MainActivity is reused, so its picker flow runs a second time with REMOVE_ADS
        // set.
        main.findViewById(R.id.open_pdf).performClick();
        Fixtures.answer(main, Activity.RESULT_OK, new Intent().setData(pdf));
        PDFReader paid = shown(Fixtures.started(main, PDFReader.class));
        assertFalse(AdmobAdsManager.INTERSTITIAL_READY);
        paid.onBackPressed();
        assertTrue(paid.isFinishing());

        // A document gone before the print service writes it fails the print job.
        new File(Fixtures.folder, "report.pdf").delete();
        boolean[] failed = {false};
        // printed exists from the first write, so MODE_CREATE isn't needed.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            PrintService.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFailed(CharSequence error) {
                            failed[0] = true;
                        }
                    });
        }
        assertTrue(failed[0]);
    }

    @Test
    public void openedByPathAndByOtherApps() throws Exception {
        Uri pdf = Fixtures.pdf("shared.pdf", 1, "");
        // With from_uri false the reader takes the pdf_file path instead of a Uri.
        PDFReader byPath = shown(new Intent(RuntimeEnvironment.getApplication(), PDFReader.class)
                .putExtra("from_uri", false).putExtra("pdf_file", new File(Fixtures.folder, "shared.pdf").getPath()));
        assertEquals("shared.pdf", title(byPath));
        // Share stays hidden when the reader was opened by path.
        assertFalse(shadowOf(byPath).getOptionsMenu().findItem(R.id.share).isVisible());

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf");
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf);
        for (Intent other : new Intent[]{view, send}) {
            // Android finds the reader from the manifest's filters.
            String found = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(other, 0).activityInfo.name;
            assertEquals(PDFReader.class.getName(), found);
            // Launched by explicit class name, so the same intent that resolved is the one the
            // reader receives.
            PDFReader reader = shown(other.setClassName(RuntimeEnvironment.getApplication(), found));
            assertEquals("shared.pdf", title(reader));
        }
    }

    @Test
    public void protectedFromCreatedList() throws Exception {
        // A one-page PDF locked with "secret".
        Uri pdf = Fixtures.pdf("locked.pdf", 1, "secret");
        // The history entry makes the created list show exactly one row.
        new PDFHistory().saveGenerated(RuntimeEnvironment.getApplication(), pdf.toString(), "locked.pdf", "1 KB", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.waitFor(() -> CreatedFragment.recyclerView.getChildCount() == 1);
        CreatedFragment.recyclerView.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        Intent intent = Fixtures.started(main, PDFReader.class);

        // The right password shows the document, which can't then be printed.
        PDFReader reader = open(intent);
        Dialog dialog = password(reader);
        ((EditText) dialog.findViewById(R.id.password)).setText("secret");
        dialog.findViewById(R.id.proceed).performClick();
        Fixtures.waitFor(() -> page(reader) != null);
        assertEquals("locked.pdf", title(reader));
        menu(reader, R.id.print);
        // job stays null from setUp, so print was refused before reaching the service.
        assertNull(PrintService.job);
        assertEquals(reader.getString(R.string.cant_print_passworded_document), ShadowToast.getTextOfLatestToast());

        // A wrong one tells so and closes the reader.
        PDFReader wrong = open(intent);
        dialog = password(wrong);
        ((EditText) dialog.findViewById(R.id.password)).setText("guess");
        dialog.findViewById(R.id.proceed).performClick();
        Fixtures.waitFor(wrong::isFinishing);
        assertEquals(wrong.getString(R.string.incorrect_password), ShadowToast.getTextOfLatestToast());
        // A wrong password leaves no page drawn.
        assertNull(page(wrong));

        PDFReader cancelled = open(intent);
        dialog = password(cancelled);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void brokenOrMissingDocumentShowsAToast() throws Exception {
        Files.write(new File(Fixtures.folder, "broken.pdf").toPath(), "not a pdf".getBytes());
        // The file holds plain text, so opening it as a PDF fails.
        Intent intent = new Intent(Intent.ACTION_VIEW, FolderDocuments.uri("broken.pdf"));
        PDFReader reader = open(intent);
        Fixtures.idle();
        // No password dialog is shown for a file that isn't a PDF.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(reader.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(reader.isFinishing());

        // Cleared so the next assertion sees only the toast from the missing file.
        ShadowToast.reset();
        // gone.pdf is never written, so the document can't be opened at all.
        open(new Intent(Intent.ACTION_VIEW, FolderDocuments.uri("gone.pdf")));
        assertEquals(reader.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
