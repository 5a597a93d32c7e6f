/*
 * Exercises the main options menu, the remove-ads purchase screen, banners on the main, preview
 * and result screens, and public helpers of the app and its income library called directly. Setup
 * clears the interstitial statics so each test starts with none loaded. tap() runs the activity's
 * own options handler and returns the next started intent. The purchase tests count checkouts and
 * pay through Store's static calls. Deletion cases set FolderDocuments.refusal to choose what a
 * delete throws, and one case raises SDK_INT by reflection and restores it afterwards.
 */
package zalbezo.imagetopdf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.AdView;
import com.limurse.iap.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import syrevex.github.io.ananas.editimage.ads.AdsManager;
import zalbezo.imagetopdf.databinding.ExitDialogBinding;
import zalbezo.imagetopdf.databinding.PdfListBinding;
import zalbezo.imagetopdf.manager.DateManager;
import zalbezo.imagetopdf.manager.DeletionManager;
import zalbezo.imagetopdf.manager.FileSaveManager;
import zalbezo.incomegenerator.income.AdmobAdsManager;
import zalbezo.incomegenerator.income.PurchaseRevenue;
import zalbezo.incomegenerator.manager.LanguageManager;
import zalbezo.incomegenerator.manager.RatingManager;

/** Jobs 12 to 15: the main menu, remove ads, ads on every screen, and the public calls nothing in the app calls. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdsTest {
    /**
     * The product id the paid test completes; paying it sets the remove_ads flag that removeAds()
     * reads.
     */
    private static final String SKU = "zalbezo.imagetopdf.remove_ads";

    @Before
    public void setUp() throws Exception {
        Fixtures.setUp();
        AdmobAdsManager.interstitialAd = null;
        AdmobAdsManager.INTERSTITIAL_READY = false;
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work the activity posted during startup, such as the banner and interstitial
        // loading checked later.
        Fixtures.idle();
        return main;
    }

    /** Taps a menu item of the activity's real options menu and returns what it started. */
    private static Intent tap(Activity activity, int id) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Only visible items are tapped, so a test cannot pass through an item a user could not
        // reach; getNextStartedActivity returns null when nothing was started.
        assertTrue(menu.findItem(id).isVisible());
        activity.onOptionsItemSelected(menu.findItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean removeAds() {
        // The flag defaults to false, so a fresh install reads as unpaid.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zalbezo.imagetopdf", Context.MODE_PRIVATE)
                .getBoolean("remove_ads", false);
    }

    private static View banner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.adContainer);
        // The container must be visible; its first child is the banner view itself.
        assertEquals(View.VISIBLE, container.getVisibility());
        return container.getChildAt(0);
    }

    @Test
    public void mainMenu() {
        MainActivity main = start();
        Menu menu = shadowOf(main).getOptionsMenu();
        // Selection-mode items stay hidden while nothing is selected.
        for (int hidden : new int[]{R.id.delete_all, R.id.share, R.id.cancel_all}) {
            assertFalse(menu.findItem(hidden).isVisible());
        }

        // The language item opens the system's per-app language settings for this package.
        Intent language = tap(main, R.id.language);
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, language.getAction());
        assertEquals(Uri.parse("package:zalbezo.imagetopdf"), language.getData());

        assertEquals(PurchaseRevenue.class.getName(), tap(main, R.id.remove_ads).getComponent().getClassName());

        Intent policy = tap(main, R.id.privacy_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(main.getString(zalbezo.incomegenerator.R.string.privacy_pl)), policy.getData());

        Intent rate = tap(main, R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Share-app sends the same store-listing link that rate-app opens, checked below through
        // EXTRA_TEXT.
        assertEquals("https://play.google.com/store/apps/details?id=zalbezo.imagetopdf", rate.getDataString());

        Intent contact = tap(main, R.id.contact_us);
        Intent mail = contact.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, contact.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        Intent share = tap(main, R.id.share_app);
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals(rate.getDataString(), text.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(main.isFinishing());
        // Exit finishes the activity right away, with no dialog in between.
        tap(main, R.id.exit_app);
        assertTrue(main.isFinishing());
    }

    @Test
    public void removeAdsUnpaid() {
        MainActivity main = start();
        ActivityController<PurchaseRevenue> controller = Robolectric.buildActivity(PurchaseRevenue.class,
                tap(main, R.id.remove_ads)).create();
        // watch is called after create but before start, and the purchase screen is then expected
        // to have begun exactly one checkout.
        Store.watch();
        PurchaseRevenue purchase = controller.start().resume().visible().get();
        Fixtures.idle();
        assertEquals(1, Store.checkouts);
        assertFalse(removeAds());
        assertFalse(purchase.isFinishing());

        // Tapping remove ads starts another checkout, also answered unpaid.
        purchase.findViewById(zalbezo.incomegenerator.R.id.remove_ads).performClick();
        // Advances the main looper clock 200 ms so work the click posted with a delay runs,
        // raising checkouts to two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, Store.checkouts);
        assertFalse(removeAds());
        // Still unpaid, so a freshly started main screen still shows an AdView banner.
        assertTrue(banner(start()) instanceof AdView);

        purchase.findViewById(zalbezo.incomegenerator.R.id.cancel).performClick();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void removeAdsPaidByTest() {
        MainActivity main = start();
        PurchaseRevenue purchase = Robolectric.buildActivity(PurchaseRevenue.class, tap(main, R.id.remove_ads))
                .setup().get();
        Fixtures.idle();
        // A completed payment sets the flag and closes the purchase screen.
        Store.pay(SKU);
        assertTrue(removeAds());
        assertTrue(purchase.isFinishing());

        // With remove_ads set at start, the banner container is hidden.
        assertEquals(View.GONE, start().findViewById(R.id.adContainer).getVisibility());
    }

    /** Job 14: a banner on every screen, the interstitial loaded at start, no consent form. */
    @Test
    public void adsOnEveryScreen() throws Exception {
        Uri image = Fixtures.image("scan.jpg");
        MainActivity main = start();
        assertTrue(banner(main) instanceof AdView);
        // The interstitial is ready right after start and no dialog was shown, so no consent form
        // appeared.
        assertTrue(AdmobAdsManager.INTERSTITIAL_READY);
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.select_images).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_picker).performClick();
        Fixtures.idle();
        Intent picked = new Intent();
        // The picker's answer carries the image in ClipData, as a multi-select picker returns it.
        picked.setClipData(ClipData.newRawUri("", image));
        Fixtures.answer(main, Activity.RESULT_OK, picked);
        SelectionPreviewActivity preview = Robolectric.buildActivity(SelectionPreviewActivity.class,
                Fixtures.started(main, SelectionPreviewActivity.class)).setup().get();
        Fixtures.idle();
        assertTrue(banner(preview) instanceof AdView);

        preview.findViewById(R.id.convert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        Fixtures.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        Fixtures.idle();
        // The folder picker is answered with the provider's tree URI and read and write grants,
        // after which the result screen is started.
        Fixtures.answer(preview, Activity.RESULT_OK, new Intent().setData(FolderDocuments.tree())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        GeneratedPDFResult result = Robolectric.buildActivity(GeneratedPDFResult.class,
                Fixtures.started(preview, GeneratedPDFResult.class)).setup().get();
        Fixtures.idle();
        assertTrue(banner(result) instanceof AdView);
    }

    /** Job 15: public calls with no caller in the app. */
    @Test
    public void callsWithoutCaller() throws Exception {
        MainActivity main = start();

        RatingManager rating = new RatingManager(main, main);
        // With SESSION at 2, the first two calls show nothing and the third shows the dialog.
        // After the negative button the next call asks again; after the neutral button it stays
        // quiet.
        rating.setSESSION(2);
        assertFalse(rates(rating));
        assertFalse(rates(rating));
        assertTrue(rates(rating));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixtures.idle();
        assertTrue(rates(rating));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Fixtures.idle();
        assertFalse(rates(rating));
        // Clearing the preferences and setting SESSION to 0 makes the dialog appear at once; the
        // positive button opens the store listing, and no later call asks again.
        main.getSharedPreferences("zalbezo.imagetopdf", Context.MODE_PRIVATE).edit().clear().commit();
        rating.setSESSION(0);
        assertTrue(rates(rating));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
        assertEquals("https://play.google.com/store/apps/details?id=zalbezo.imagetopdf",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(rates(rating));

        Uri pdf = Fixtures.pdf("old.pdf", 1, "");
        // The first delete succeeds and removes the file; a second delete of the now missing file
        // reports false.
        assertTrue(DeletionManager.deleteFileAPI28_lower(main, pdf));
        assertFalse(new File(Fixtures.folder, "old.pdf").exists());
        assertFalse(DeletionManager.deleteFileAPI28_lower(main, pdf));

        String f = DateManager.DATE_FORMAT;
        String start = "Jan 20, 2024 10:00 AM";
        // Same day gives "Today", the previous day "Yesterday", three days back "3 days ago" with
        // month and day, and older dates come back unchanged.
        assertEquals("Today", DateManager.DaysToWords(start, "Jan 20, 2024 08:00 AM", f));
        assertEquals("Yesterday", DateManager.DaysToWords(start, "Jan 19, 2024 09:00 AM", f));
        assertEquals("3 days ago  \t\t\tJan 17", DateManager.DaysToWords(start, "Jan 17, 2024 10:00 AM", f));
        assertEquals("Dec 1, 2023 10:00 AM", DateManager.DaysToWords(start, "Dec 1, 2023 10:00 AM", f));
        // Jan 1 8 AM to Jan 2 8 PM is 36 hours, counted as 1 whole day; reversed it is -1, and an
        // unparseable date gives 0.
        assertEquals(1, DateManager.getDaysBetweenDates("Jan 1, 2024 08:00 AM", "Jan 2, 2024 08:00 PM", f));
        assertEquals(-1, DateManager.getDaysBetweenDates("Jan 2, 2024 08:00 PM", "Jan 1, 2024 08:00 AM", f));
        assertEquals(0, DateManager.getDaysBetweenDates("yesterday", "Jan 1, 2024 08:00 AM", f));

        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // saveImage writes to the public Documents folder under the app name; the decoded width of
        // 30 shows the bitmap itself was written.
        assertTrue(FileSaveManager.saveImage(main, photo, ".jpg", "photo"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                main.getString(R.string.app_name) + "/photo.jpg");
        assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // A null bitmap makes the save report false and show the "save failed" toast.
        assertFalse(FileSaveManager.saveImage(main, null, ".jpg", "none"));
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        // getFile answers with a file: URI for a file it has already created.
        Uri file = FileSaveManager.getFile(main, ".pdf", "out");
        assertEquals("file", file.getScheme());
        assertTrue(new File(file.getPath()).exists());

        FrameLayout frame = new FrameLayout(main);
        // loadBanner puts an AdView in as the frame's first child.
        AdsManager.loadBanner(main, main, frame);
        assertTrue(frame.getChildAt(0) instanceof AdView);

        ExitDialogBinding exit = ExitDialogBinding.inflate(main.getLayoutInflater());
        assertEquals(main.getString(R.string.proceed), exit.proceed.getText().toString());
        assertEquals(main.getString(R.string.cancel), exit.cancel.getText().toString());
        assertNotNull(exit.adView);
        assertNotNull(exit.title);
        PdfListBinding row = PdfListBinding.inflate(main.getLayoutInflater());
        assertEquals(R.id.parent_layout, row.parentLayout.getId());
        assertSame(row.name, row.linear.findViewById(R.id.name));
        assertSame(row.date, row.linear.findViewById(R.id.date));
        assertNotNull(row.historyIcon);
    }

    /** Job 15's DeletionManager on API 29 and up: media of another app is deleted after the user's consent. */
    @Test
    public void deletionAsksConsent() throws Exception {
        MainActivity main = start();
        // The launcher's result callback does nothing; the test only checks which consent request
        // was launched.
        ActivityResultLauncher<IntentSenderRequest> launcher = main.getActivityResultRegistry()
                .register("delete", new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                });
        // The test expects this consent's IntentSender to be the request launched.
        PendingIntent consent = PendingIntent.getActivity(main, 0, new Intent("consent"), PendingIntent.FLAG_IMMUTABLE);
        Uri image = Fixtures.image("a.png");

        // a refusal without a user action is dropped
        FolderDocuments.refusal = new SecurityException("no permission");
        DeletionManager.deleteImageAPI29_higher(main, image, launcher);
        assertNull(shadowOf(main).getLastIntentSenderRequest());

        // A RecoverableSecurityException carries a user action, and its IntentSender is the one
        // launched.
        FolderDocuments.refusal = new RecoverableSecurityException(new SecurityException(), "not yours",
                new RemoteAction(Icon.createWithResource(main, R.drawable.ic_locked), "Allow", "Allow", consent));
        DeletionManager.deleteImageAPI29_higher(main, image, launcher);
        assertEquals(consent.getIntentSender(), shadowOf(main).getLastIntentSenderRequest().intentSender);

        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 29 sends deleteFile down its API 29 path; the finally block restores
        // it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            Object asked = shadowOf(main).getLastIntentSenderRequest();
            // While consent is pending, deleteFile reports false and launches a new request rather
            // than reusing the last one.
            assertFalse(DeletionManager.deleteFile(main, new ArrayList<>(Arrays.asList(image)), launcher));
            assertNotSame(asked, shadowOf(main).getLastIntentSenderRequest());
            assertEquals(consent.getIntentSender(), shadowOf(main).getLastIntentSenderRequest().intentSender);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static boolean rates(RatingManager rating) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        rating.RatingDialog();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        // Counts as a prompt only when a new alert dialog appeared and is showing; a reused or
        // hidden dialog does not count.
        return after != before && after.isShowing();
    }

    /** Language rules: the stored code picks the dialog position; the dialog's names follow getLanguages(). */
    @Test
    public void languages() {
        LanguageManager manager = new LanguageManager(RuntimeEnvironment.getApplication());
        // Stored codes map to dialog positions regardless of case, e.g. "ZH-rtw" to 4; an unknown
        // code falls back to position 0.
        assertEquals(8, manager.getSelectedLanguagePosition("en"));
        assertEquals(4, manager.getSelectedLanguagePosition("ZH-rtw"));
        assertEquals(0, manager.getSelectedLanguagePosition("xx"));

        String[] names = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(zalbezo.incomegenerator.R.array.languages);
        ArrayList<LanguageManager.Data> languages = LanguageManager.getLanguages();
        // Both lists have 32 entries, and each resource name equals the language's NAME at the
        // same index, ignoring case.
        assertEquals(32, names.length);
        assertEquals(32, languages.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(names[i], names[i].equalsIgnoreCase(languages.get(i).NAME));
        }
    }
}
