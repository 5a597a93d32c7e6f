// Stand-in for Pdfium's PdfPasswordException (served, but its native library can't load here): a
// protected document opened without its password or with a wrong one.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {

    public PdfPasswordException(String message) {
        super(message);
    }
}
