// Stand-in for AndroidPdfViewer's DefaultScrollHandle (served, but its native library can't load
// here): the stand-in PDFView shows one page image, which has nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
