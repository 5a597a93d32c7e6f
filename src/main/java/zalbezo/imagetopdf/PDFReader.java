/*
 * Displays a PDF in a PDFView, taking it from a share or view intent, from a "pdf_uri" extra, or
 * from a "pdf_file" path extra. onCreate turns that source into a DocumentFile and hands it to
 * readPDF, which loads it. If loading fails with a message mentioning "Password", readPDF asks for
 * a password through DialogManager and reloads the document with it. Taps flip the shared
 * nav_toggle flag to hide or show the action bar, and the menu handlers read from_uri, pdf_uri and
 * contains_password to decide whether sharing and printing are allowed.
 */
package zalbezo.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import zalbezo.imagetopdf.adapter.PDFPrintDocumentAdapter;
import zalbezo.imagetopdf.manager.DialogManager;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.incomegenerator.manager.IncomeGenerator;

import java.io.File;
import java.util.Objects;

public class PDFReader extends AppCompatActivity {
    Activity activity;
    Context context;
    PDFView pdfView;
    IncomeGenerator incomeGenerator;
    String pdf_name, path;
    File file;
    Uri pdf_uri;
    PrintManager printManager;
    /**
     * from_uri is true when the document is addressed by URI and false for a file path;
     * contains_password becomes true once a password is submitted and then blocks printing;
     * nav_toggle flips on every tap, and true means the action bar is hidden.
     */
    boolean from_uri, contains_password, nav_toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar of this activity screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requireNonNull throws if the theme gives no action bar, and the later
        // getSupportActionBar calls in this class rely on one existing.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setShowHideAnimationEnabled(true);

        // Set Layout
        setContentView(R.layout.activity_pdfreader);

        context = this;
        activity = PDFReader.this;
        // incomeGenerator is created here because onBackPressed also uses it, so it must exist
        // before back can be pressed.
        incomeGenerator = new IncomeGenerator(activity);
        RelativeLayout adContainer = findViewById(R.id.adContainer);
        incomeGenerator.incomeGeneratorBanner(adContainer);


        printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        pdfView = findViewById(R.id.pdfView);
        // from_uri starts true so that URIs taken from the intent itself count as URI documents;
        // it is only overwritten when no such URI is found.
        from_uri = true;

        try {
            // For ACTION_SEND only MIME types starting with "application/" are accepted, so
            // "application/pdf" sets pdf_uri while "image/png" leaves it null and falls through to
            // the extras below; any other action reads the URI from getData.
            if (Intent.ACTION_SEND.equals(getIntent().getAction()) && getIntent().getType() != null) {
                if (getIntent().getType().startsWith("application/")) {
                    pdf_uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                }
            } else {
                pdf_uri = getIntent().getData();
            }
        } catch (NullPointerException e) {
            // A NullPointerException here is only printed, and pdf_uri stays null, so the extras
            // branch below runs.
            e.printStackTrace();
        }

        if (pdf_uri == null) {
            // With no URI from the intent, the "from_uri" extra chooses between the "pdf_uri"
            // parcelable and the "pdf_file" path string; it defaults to false, so the path branch
            // runs when the extra is absent.
            from_uri = getIntent().getBooleanExtra("from_uri", false);
            if (from_uri) {
                pdf_uri = getIntent().getParcelableExtra("pdf_uri");
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, pdf_uri);
                readPDF(documentFile);
                // DocumentFile.getName may return null, which onOptionsItemSelected replaces
                // before printing.
                pdf_name = DocumentFile.fromSingleUri(context, pdf_uri).getName();
                setTitle(pdf_name);
            } else {
                path = getIntent().getStringExtra("pdf_file");
                file = new File(path);
                pdf_name = file.getName();
                setTitle(pdf_name);
                // In the path branch from_uri stays false, so share and print do nothing for this
                // document.
                DocumentFile documentFile = DocumentFile.fromFile(file);
                readPDF(documentFile);
            }
        } else {
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, pdf_uri);
            readPDF(documentFile);
            pdf_name = DocumentFile.fromSingleUri(context, pdf_uri).getName();
            setTitle(pdf_name);
        }
    }

    /**
     * try to open the pdf from the provided document
     *
     * @param documentFile the document to open
     */
    protected void readPDF(DocumentFile documentFile) {
        // A missing document only shows a toast, and the activity stays open with an empty view.
        if (documentFile.exists()) {
            // The password reload below repeats these builder settings so the view behaves the
            // same after unlocking.
            pdfView.fromUri(documentFile.getUri())
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .fitEachPage(true)
                    .spacing(5)
                    .onTap(new OnTapListener() {
                        @Override
                        public boolean onTap(MotionEvent e) {
                            nav_toggle = !nav_toggle;
                            toggleNavbar(nav_toggle);
                            // The tap is reported as not handled, after the action bar has already
                            // been toggled.
                            return false;
                        }
                    })
                    .scrollHandle(new DefaultScrollHandle(PDFReader.this))
                    .linkHandler(new DefaultLinkHandler(pdfView))
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // Errors with no message, or with a message not containing "Password",
                            // only show a toast, as a missing document does.
                            if (t.getMessage() == null || !t.getMessage().contains("Password")) {
                                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (t.getMessage().contains("Password")) {
                                // The dialog either reloads with the entered password or, when
                                // dismissed, closes the activity.
                                DialogManager.enterPassword(context, new DialogManager.Password_entered() {
                                    @Override
                                    public void document_password(String password) {
                                        // The flag is set as soon as a password is submitted,
                                        // before the reload result is known.
                                        contains_password = true;
                                        pdfView.fromUri(documentFile.getUri())
                                                .enableSwipe(true)
                                                .swipeHorizontal(false)
                                                .enableDoubletap(true)
                                                .defaultPage(0)
                                                .fitEachPage(true)
                                                .spacing(5)
                                                .onTap(new OnTapListener() {
                                                    @Override
                                                    public boolean onTap(MotionEvent e) {
                                                        nav_toggle = !nav_toggle;
                                                        toggleNavbar(nav_toggle);
                                                        return false;
                                                    }
                                                })
                                                .scrollHandle(new DefaultScrollHandle(context))
                                                .linkHandler(new DefaultLinkHandler(pdfView))
                                                .password(password)
                                                .onError(new OnErrorListener() {
                                                    @Override
                                                    public void onError(Throwable t) {
                                                        // During the reload, errors without a message are
                                                        // ignored; a message mentioning "Password" means the
                                                        // entered password failed, which shows a toast and
                                                        // closes the activity, so there is no second
                                                        // attempt.
                                                        if (t.getMessage() == null) {
                                                            return;
                                                        }
                                                        if (t.getMessage().contains("Password")) {
                                                            Toast.makeText(PDFReader.this, getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
                                                            finish();
                                                        }
                                                    }
                                                })
                                                .load();
                                    }
                                }, new DialogManager.Dismissed() {
                                    @Override
                                    public void dismissed(boolean cancelled) {
                                        // Every dismissal finishes the activity; the cancelled
                                        // flag is not consulted.
                                        finish();
                                    }
                                });
                            }
                        }
                    })
                    .load();
        } else {
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pdf_reader_menu, menu);
        if (!from_uri) {
            // Hides the first item of the menu resource for file-path documents.
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            if (from_uri) {
                // Sharing passes the URI as a string and only happens for URI documents.
                FileShareManager.shareFile(context, pdf_uri.toString(), true);
            }
        } else if (id == R.id.print) {
            if (!contains_password) {
                if (from_uri) {
                    // A null or empty name is replaced by "test" because pdf_name becomes the
                    // print job name.
                    if (pdf_name == null) {
                        pdf_name = "test";
                    }
                    if (pdf_name.isEmpty()) {
                        pdf_name = "test";
                    }
                    // The adapter reads the document from pdf_uri, which is why printing is
                    // limited to the URI branch.
                    PrintDocumentAdapter printDocumentAdapter = new PDFPrintDocumentAdapter(context,
                            "Test", pdf_uri);
                    // Null attributes leave the page settings to the system print dialog.
                    printManager.print(pdf_name, printDocumentAdapter, null);
                }
            } else {
                Toast.makeText(context, getText(R.string.cant_print_passworded_document), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    void toggleNavbar(boolean hide) {
        // nav_toggle starts false, so the first tap hides the action bar and the second shows it
        // again.
        if (hide) {
            //hide the action bar
            getSupportActionBar().hide();
        } else {
            //show the action bar
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when IncomeGenerator invokes the callback, so the activity
        // closes after the full-screen ad flow.
        incomeGenerator.inComeGeneratorFullScreenAds(() -> super.onBackPressed());
    }

}
