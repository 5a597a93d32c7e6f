// Stand-in for Pdfium's PdfiumCore (served, but its native library can't load here): opens,
// measures and renders documents with Apache PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /**
     * Reads the whole file behind fd; the descriptor stays open until closeDocument.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        try {
            return new PdfDocument(Loader.loadPDF(bytes, password == null ? "" : password), fd);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public void openPage(PdfDocument doc, int pageIndex) {
        doc.document.getPage(pageIndex);
    }

    /** Page width in pixels at the display's density. */
    public int getPageWidth(PdfDocument doc, int index) {
        return (int) (pageSize(doc, index)[0] * dpi / 72);
    }

    /** Page height in pixels at the display's density. */
    public int getPageHeight(PdfDocument doc, int index) {
        return (int) (pageSize(doc, index)[1] * dpi / 72);
    }

    /** Draws the page into the drawSizeX x drawSizeY area of bitmap at (startX, startY). */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        float[] size = pageSize(doc, pageIndex);
        BufferedImage image = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, drawSizeX, drawSizeY);
        try {
            new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics,
                    drawSizeX / size[0], drawSizeY / size[1]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX);
        bitmap.setPixels(pixels, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
            doc.fd.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Width and height in points as the page is shown, after its rotation. */
    private static float[] pageSize(PdfDocument doc, int index) {
        PDPage page = doc.document.getPage(index);
        PDRectangle box = page.getCropBox();
        if (page.getRotation() % 180 != 0) {
            return new float[]{box.getHeight(), box.getWidth()};
        }
        return new float[]{box.getWidth(), box.getHeight()};
    }
}
