// Stand-in for AndroidPdfViewer's DefaultLinkHandler (served, but its native library can't load
// here): the stand-in PDFView shows a page image, which has no links to follow.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler {

    public DefaultLinkHandler(PDFView pdfView) {
    }
}
