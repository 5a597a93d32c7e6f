/*
 * Prints an existing PDF by copying its bytes straight into the print framework's output file; the
 * bytes are read through the content resolver from a URI. onLayout describes the job as a document
 * named fileName without counting pages. onWrite then streams the whole file and reports every
 * page as written.
 */
package zalbezo.imagetopdf.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFPrintDocumentAdapter extends PrintDocumentAdapter {

    private Context context;
    private String fileName = null;
    private Uri filePath = null;

    public PDFPrintDocumentAdapter(Context context, String fileName, Uri filePath) {
        this.context = context;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        // No page count is set, so the print system works it out from the PDF itself. Passing true
        // marks the layout as changed, which leads the framework to call onWrite.
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(fileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
        PrintDocumentInfo info = builder.build();
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;

        try {

            input = context.getContentResolver().openInputStream(filePath);
            output = new FileOutputStream(destination.getFileDescriptor());

            // Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // Reports ALL_PAGES whatever range was requested, because the whole file was copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee) {
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        } finally {

            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }



}
