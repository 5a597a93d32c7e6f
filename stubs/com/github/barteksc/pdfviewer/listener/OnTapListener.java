// Stand-in for AndroidPdfViewer's OnTapListener (served, but its native library can't load here).
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {

    boolean onTap(MotionEvent e);
}
