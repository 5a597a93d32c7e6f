// Stand-in for AndroidPdfViewer's OnErrorListener (served, but its native library can't load here).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
