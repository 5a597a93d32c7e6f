/*
 * Renders a thumbnail of the first page of each PDF named in a list of history entries, on a
 * background thread. The URI is the part of each entry before DIVIDER, and its existence is
 * checked through DocumentFile. Pdfium opens the document and draws page 0 at a sixth of its size.
 * The bitmap is posted to the main looper with the entry's index and given to whichever of the two
 * callbacks is set. A lock icon is sent instead when the render step throws a
 * NullPointerException. The document and file descriptor are closed after each file.
 */
package zalbezo.imagetopdf.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import zalbezo.imagetopdf.R;
import zalbezo.imagetopdf.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFImageFetcher extends AsyncTask {
    static public List<String> image_path;
    Context context;
    PDFImageFetched2 pdfImageFetched2;
    ArrayList<String> file;
    /**
     * Same value as PDFHistory.DIVIDER, so entries built there split correctly here.
     */
    public static final String DIVIDER = "_zalbezo";
    PDFImageFetched pdfImageFetched;

    public PDFImageFetcher(Context context, ArrayList<String> file, PDFImageFetched pdfImageFetched, PDFImageFetched2 pdfImageFetched2) {
        this.context = context;
        this.file = file;
        this.pdfImageFetched = pdfImageFetched;
        this.pdfImageFetched2 = pdfImageFetched2;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // An IOException ends the whole loop, so files after the failing one get no thumbnail. It
        // is only logged.
        try {
            getBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("eeee", "running");
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Log.e("eeee", "finish");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    public void getBitmap(ArrayList<String> files) throws IOException {
        for (int i = 0; i < files.size(); i++) {
            // Index 0 of an entry is the path or URI string.
            Uri uri = Uri.parse(files.get(i).split(DIVIDER)[0]);
            DocumentFile documentFile;
            // From Android Q on, the string is treated as a content URI. Before that, its path is
            // used as a plain file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                documentFile = DocumentFile.fromSingleUri(context, uri);
            } else {
                documentFile = DocumentFile.fromFile(new File(uri.getPath()));
            }
            if (documentFile.exists()) {
                PdfiumCore core = new PdfiumCore(context);
                ParcelFileDescriptor fd = null;
                PdfDocument pdfDocument = null;
                try {
                    fd = context.getContentResolver().openFileDescriptor(uri, "r");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    pdfDocument = core.newDocument(fd);
                    Log.e("eeee", "rrr");

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    core.openPage(pdfDocument, 0);
                    int width = core.getPageWidth(pdfDocument, 0);
                    int height = core.getPageHeight(pdfDocument, 0);
                    // Thumbnail at a sixth of the first page's size
                    width /= 6;
                    height /= 6;
                    // Integer division: a 612x792 page gives a 102x132 bitmap.
                    final Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Draws the page from origin 0,0 across the whole bitmap.
                    core.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);
                    // Index into the input list, so the caller can match the thumbnail to its row.
                    int finalI = i;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Either callback may be null; each one that is set gets the same
                            // bitmap.
                            if (pdfImageFetched != null)
                                pdfImageFetched.thumbnailFetched(bmp, finalI);
                            if (pdfImageFetched2 != null) {
                                pdfImageFetched2.thumbnailFetched(bmp, finalI);
                            }
                        }
                    });
                } catch (NullPointerException e) {
                    // Document could not be opened (e.g. password protected): show a lock icon instead
                    Bitmap lockIcon = ImageUtils.drawableToBitmap(context, R.drawable.ic_locked);
                    int finalI = i;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (pdfImageFetched != null)
                                pdfImageFetched.thumbnailFetched(lockIcon, finalI);
                            if (pdfImageFetched2 != null) {
                                pdfImageFetched2.thumbnailFetched(lockIcon, finalI);
                            }

                        }
                    });
                    e.printStackTrace();
                } finally {
                    // Runs after both the thumbnail and the lock-icon paths. An IOException from
                    // closing the descriptor leaves getBitmap and stops the loop.
                    if (pdfDocument != null) core.closeDocument(pdfDocument);
                    if (fd != null) fd.close();
                }
            } else {
                // A missing file is only logged, and no callback is made for its index.
                Log.e("eeee", uri.getPath());
            }
        }
    }

    /**
     * Receives a thumbnail or lock icon on the main thread, with the index of its entry.
     */
    public interface PDFImageFetched {
        void thumbnailFetched(Bitmap bitmap, int i);
    }

    /**
     * Same signature as PDFImageFetched. Both are called for the same thumbnail when both are set.
     */
    public interface PDFImageFetched2 {
        void thumbnailFetched(Bitmap bitmap, int i);
    }

}
