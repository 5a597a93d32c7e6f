/*
 * Binds the fragment_p_d_f_viewer layout, whose RelativeLayout root holds an empty-list TextView,
 * a LinearLayout and a RecyclerView. Callers either inflate, which reads the layout and optionally
 * attaches it to a parent, or pass an already inflated root to bind. bind looks up emptyList,
 * openPdf and rvView in that order and throws a NullPointerException for the first one absent.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class FragmentPDFViewerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView emptyList;

  public final LinearLayout openPdf;

  public final RecyclerView rvView;

  private FragmentPDFViewerBinding(RelativeLayout rootView, TextView emptyList,
      LinearLayout openPdf, RecyclerView rvView) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.openPdf = openPdf;
    this.rvView = rvView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentPDFViewerBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static FragmentPDFViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_p_d_f_viewer, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPDFViewerBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If openPdf is absent, id stays R.id.open_pdf and rvView is never searched, even when it is
    // also absent.
    missingId: {
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.open_pdf;
      LinearLayout openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      return new FragmentPDFViewerBinding((RelativeLayout) rootView, emptyList, openPdf, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
