// Stand-in for AndroidPdfViewer's PDFView (served, but its native library can't load here): opens
// the document with Apache PDFBox and shows its default page as an image; taps reach the tap
// listener, a missing or wrong password reaches the error listener as a PdfPasswordException.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ImageView {
    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setAdjustViewBounds(true);
        setClickable(true);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every lifted finger counts as a tap here, even at the end of a drag, whereas the
        // library's viewer reports only confirmed single taps from its gesture handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onTapListener != null) {
            onTapListener.onTap(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // A programmatic click becomes a tap at the view's centre here; the library's viewer does
        // not turn clicks into taps.
        super.performClick();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, getWidth() / 2f, getHeight() / 2f, 0);
        if (onTapListener != null) {
            onTapListener.onTap(event);
        }
        event.recycle();
        return true;
    }

    private void open(Configurator configurator) {
        try (InputStream in = getContext().getContentResolver().openInputStream(configurator.uri);
             PDDocument document = Loader.loadPDF(in.readAllBytes(),
                     configurator.password == null ? "" : configurator.password)) {
            BufferedImage image = new PDFRenderer(document).renderImage(configurator.defaultPage,
                    getResources().getDisplayMetrics().density);
            int width = image.getWidth();
            int height = image.getHeight();
            setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width),
                    width, height, Bitmap.Config.ARGB_8888));
        } catch (InvalidPasswordException e) {
            reportError(configurator, new PdfPasswordException("Password required or incorrect password."));
        } catch (IOException e) {
            reportError(configurator, e);
        }
    }

    private void reportError(Configurator configurator, Throwable t) {
        // With no error listener set, the failure is dropped silently here, while the library's
        // viewer logs it.
        if (configurator.onErrorListener != null) {
            configurator.onErrorListener.onError(t);
        }
    }

    /**
     * Swipe, double tap, fitting, spacing, scroll handle and links concern a scrolling page
     * strip; the single page image here takes them and ignores them.
     */
    public class Configurator {
        private final Uri uri;
        private String password;
        private int defaultPage;
        private OnTapListener onTapListener;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public Configurator linkHandler(DefaultLinkHandler linkHandler) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Opens the document on a later turn of the main loop, as the viewer loads in the background. */
        public void load() {
            PDFView.this.onTapListener = onTapListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    open(Configurator.this);
                }
            });
        }
    }
}
