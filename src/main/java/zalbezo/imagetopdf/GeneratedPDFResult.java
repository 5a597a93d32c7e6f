package zalbezo.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import zalbezo.imagetopdf.databinding.ActivityGeneratedPdfresultBinding;
import zalbezo.imagetopdf.manager.FileShareManager;
import zalbezo.imagetopdf.manager.PDFHistory;
import zalbezo.imagetopdf.manager.PDFImageFetcher;
import zalbezo.imagetopdf.manager.PreferenceManager;
import zalbezo.incomegenerator.manager.IncomeGenerator;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Result screen opened by SelectionPreviewActivity with the new PDF's Uri in "pdf_uri". It records
 * the PDF in the created history and flags the Created list for refresh.
 */
public class GeneratedPDFResult extends AppCompatActivity {
    Context context;
    Activity activity;
    IncomeGenerator incomeGenerator;
    ActivityGeneratedPdfresultBinding binding;
    Uri pdf_uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityGeneratedPdfresultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        activity = this;
        incomeGenerator = new IncomeGenerator(activity);
        incomeGenerator.incomeGeneratorBanner(binding.adContainer);

        pdf_uri = getIntent().getParcelableExtra("pdf_uri");
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, pdf_uri);
        String pdf_name = documentFile.getName();
        int page_count = getPageCount(pdf_uri);
        binding.title1.setText(pdf_name);
        binding.pageCount.setText(String.valueOf(page_count));

        // Fields as the created list reads them: uri, name, date, size, page count.
        new PDFHistory().saveGenerated(context, "" + pdf_uri, pdf_name, FileShareManager.getFileSize(documentFile.length()), page_count);
        PreferenceManager.saveBoolean(context, "update_create_list", true);

        // First-page thumbnail; a protected PDF gets the fetcher's lock.
        ArrayList<String> file = new ArrayList<>();
        file.add("" + pdf_uri);
        new PDFImageFetcher(context, file, new PDFImageFetcher.PDFImageFetched() {
            @Override
            public void thumbnailFetched(Bitmap bitmap, int i) {
                binding.pdfImage.setImageBitmap(bitmap);
            }
        }, null).execute();

        binding.open.setOnClickListener(view -> {
            Intent intent = new Intent(context, PDFReader.class);
            intent.putExtra("from_uri", true);
            intent.putExtra("pdf_uri", pdf_uri);
            startActivity(intent);
        });
    }

    /**
     * A protected PDF can't be opened without its password, which this screen doesn't get. Its
     * count is then the number of converted images, one page each.
     */
    private int getPageCount(Uri uri) {
        try (ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r")) {
            PdfiumCore core = new PdfiumCore(context);
            PdfDocument pdfDocument = core.newDocument(fd);
            int page_count = core.getPageCount(pdfDocument);
            core.closeDocument(pdfDocument);
            return page_count;
        } catch (IOException e) {
            e.printStackTrace();
            return MainActivity.mImages.size();
        }
    }
}
