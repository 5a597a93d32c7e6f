/*
 * Binds the pdf_list layout, whose RelativeLayout root holds two TextViews, an ImageView and a
 * LinearLayout. inflate loads the layout and calls bind. bind finds date, historyIcon, linear and
 * name by id in that order, then reuses the root itself as parentLayout. If any of the four
 * lookups fails, binding stops with a NullPointerException naming that id.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class PdfListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView date;

  public final ImageView historyIcon;

  public final LinearLayout linear;

  public final TextView name;

  /**
   * Refers to the root view, the same object getRoot returns.
   */
  public final RelativeLayout parentLayout;

  private PdfListBinding(RelativeLayout rootView, TextView date, ImageView historyIcon,
      LinearLayout linear, TextView name, RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.date = date;
    this.historyIcon = historyIcon;
    this.linear = linear;
    this.name = name;
    this.parentLayout = parentLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PdfListBinding inflate(LayoutInflater inflater) {
    // Produces a detached root, with no parent to resolve its layout params.
    return inflate(inflater, null, false);
  }

  public static PdfListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdfListBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // For example, if date is found but historyIcon is not, the break leaves id at
    // R.id.history_icon and the message names that view.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.history_icon;
      ImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup here: if the root is not a RelativeLayout, the cast fails with
      // ClassCastException rather than the missing-view exception.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new PdfListBinding((RelativeLayout) rootView, date, historyIcon, linear, name,
          parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
