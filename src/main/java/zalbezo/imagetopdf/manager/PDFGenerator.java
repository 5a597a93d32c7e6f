/*
 * Builds a PDF from a list of images on a background thread. Each image is read from its content
 * URI, rotated unless it is marked edited, re-encoded as JPEG at the chosen quality, scaled to fit
 * and centred on a page of its own. The page size comes from a selected id looked up in
 * Constant.PAGE_SIZE, and is turned sideways when CacheHolder's landscape flag is set. A password
 * that is not blank turns on AES-256 encryption. Progress, completion and failure are posted to
 * the main looper, where the dialog is updated or dismissed and the PDFGenerated callback gets the
 * outcome and the output URI.
 */
package zalbezo.imagetopdf.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.model.Image;
import zalbezo.imagetopdf.util.CacheHolder;
import zalbezo.imagetopdf.util.Constant;
import zalbezo.imagetopdf.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

public class PDFGenerator extends AsyncTask {
    Context context;
    public ArrayList<Image> images;
    String name, password;
    ProgressDialog progressDialog;
    PDFGenerated pdf_generated;
    boolean success = false;
    int quality, selected_page_size;
    /**
     * Destination returned by FileSaveManager. It is passed to the callback on success and on
     * failure, and is null when no destination could be made.
     */
    Uri pdf_uri;
    ArrayList<String> output = new ArrayList<>();

    /**
     * quality is a radio button id, not a JPEG number; getQuality maps it. The dialog is built on
     * the caller's thread and is not cancelable, so it stays up until one of the posted runnables
     * dismisses it.
     */
    public PDFGenerator(Context context, ArrayList<Image> images, String name, int quality, int selected_page_size, String password, PDFGenerated pdf_generated) {
        this.pdf_generated = pdf_generated;
        this.context = context;
        this.name = name;
        this.password = password;
        this.quality = quality;
        this.images = images;
        this.selected_page_size = selected_page_size;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getText(R.string.proccessing));
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        createPdf(images, name, quality, selected_page_size);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the dialog is showing before any page
        // is written.
        progressDialog.show();
    }


    private void createPdf(ArrayList<Image> list, String name, int quality, int selected_page_size) {
        Document document;
        Rectangle rect = new Rectangle(getPageSize(selected_page_size));
        rect.setBackgroundColor(BaseColor.WHITE);
        // Rotating swaps width and height, so an A4 page of 595x842 points becomes 842x595.
        if (CacheHolder.instance().landscape) {
            // Zero margins let a scaled image use the whole page.
            document = new Document(rect.rotate(), 0, 0, 0, 0);

        } else {
            document = new Document(rect, 0, 0, 0, 0);
        }
        Rectangle pagesize = document.getPageSize();
        OutputStream output = null;
        try {
            pdf_uri = FileSaveManager.getExportOutput(context, name);
            // With no destination there is nothing to write. Failure is reported with a null URI
            // and no stream is opened.
            if (pdf_uri == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pdf_generated.generated(false, pdf_uri);
                        progressDialog.dismiss();
                    }
                });
                return;
            }
            output = context.getContentResolver().openOutputStream(pdf_uri);
            PdfWriter writer = PdfWriter.getInstance(document, output);
            // Trimming means a password made only of spaces leaves the file unencrypted.
            if (password.trim().length() > 0) {
                // AES-256; with no owner password iText makes a random one, so the user password gives no owner rights.
                writer.setEncryption(password.getBytes(), null,
                        PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_256);
                writer.createXmpMetadata();
            }
            // Encryption has to be set on the writer before the document is opened, which is why
            // open comes after that block.
            document.open();
            for (int i = 0; i < list.size(); i++) {
                Bitmap page;
                // Edited images are used as stored. Unedited ones go through
                // ImageUtils.rotateBitmap together with their URI.
                if (list.get(i).edited) {
                    page = MediaStore.Images.Media.getBitmap(context.getContentResolver(), list.get(i).image_uri);
                } else {
                    Bitmap picked = MediaStore.Images.Media.getBitmap(context.getContentResolver(), list.get(i).image_uri);
                    page = ImageUtils.rotateBitmap(context, list.get(i).image_uri, picked);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Every page is re-encoded as JPEG. For example, the radioButton_m id gives
                // quality 50.
                page.compress(Bitmap.CompressFormat.JPEG, getQuality(quality), stream);
                com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                image.setBorder(Rectangle.BOX);
                // Keeps the aspect ratio. A 1200x1600 image on A4 (595x842) uses the factor
                // min(595/1200, 842/1600) ≈ 0.496 and comes out about 595x793.
                image.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                // Centres the scaled image. In the example above, x = (595 − 595)/2 = 0 and y =
                // (842 − 793)/2 ≈ 24.
                image.setAbsolutePosition(
                        (pagesize.getWidth() - image.getScaledWidth()) / 2,
                        (pagesize.getHeight() - image.getScaledHeight()) / 2);
                document.add(image);
                // Starts a fresh page so each image sits alone on its own page.
                document.newPage();
                // Effectively final copy of the loop index, so the anonymous Runnable can capture
                // it.
                int finalI = i;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgressDialog(finalI);
                    }
                });
            }
            // Posted only after every image has been added. Closing the document, which finishes
            // the file, happens in this runnable before the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage(context.getText(R.string.completed));
                    document.close();
                    pdf_generated.generated(true, pdf_uri);
                    progressDialog.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // The writer may stop before closing its stream: it is closed here and the partial file removed.
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            if (pdf_uri != null) DocumentFile.fromSingleUri(context, pdf_uri).delete();
            // Failure is reported on the main thread with whatever URI had been obtained.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pdf_generated.generated(false, pdf_uri);
                    progressDialog.dismiss();
                }
            });
        }

    }

    /**
     * Maps the quality radio button ids to JPEG quality: 100, 75, 50 and 25. Any other id gives
     * 30.
     */
    private int getQuality(int checkedId) {
        int jpegQuality;
        if (checkedId == R.id.radioButton_o) {
            jpegQuality = 100;
        } else if (checkedId == R.id.radioButton_h) {
            jpegQuality = 75;
        } else if (checkedId == R.id.radioButton_m) {
            jpegQuality = 50;
        } else if (checkedId == R.id.radioButton_l) {
            jpegQuality = 25;
        } else {
            jpegQuality = 30;
        }
        return jpegQuality;
    }

    /**
     * Reverse lookup: returns the first key whose mapped id equals selectedItem, in the map's
     * iteration order, and falls back to A4 when nothing matches.
     */
    private Rectangle getPageSize(int selectedItem) {
        for (Map.Entry<Rectangle, Integer> entry : Constant.PAGE_SIZE.entrySet()) {
            if (entry.getValue() == selectedItem) {
                return entry.getKey();
            }
        }
        return PageSize.A4;
    }


    /**
     * index is zero-based, so the third of ten images shows the processing text followed by
     * "3/10".
     */
    void updateProgressDialog(int index) {
        progressDialog.setMessage(context.getText(R.string.proccessing) + " " + (index + 1) + "/" + images.size());
    }

    /**
     * Invoked on the main thread with the outcome and the destination URI, which may be null.
     */
    public interface PDFGenerated {
        void generated(boolean success, Uri uri);
    }
}
