/*
 * Binds the fragment_created layout: a RelativeLayout root with an empty-list TextView and a
 * RecyclerView. inflate reads the layout and defers to bind. bind resolves emptyList and then
 * rvView, and only then calls the private constructor. The first lookup that returns null ends in
 * a NullPointerException carrying that view's resource name.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class FragmentCreatedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView emptyList;

  public final RecyclerView rvView;

  private FragmentCreatedBinding(RelativeLayout rootView, TextView emptyList,
      RecyclerView rvView) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.rvView = rvView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCreatedBinding inflate(LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  public static FragmentCreatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; the parent, if any, only shapes the layout params before the optional
    // addView.
    View root = inflater.inflate(R.layout.fragment_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCreatedBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentCreatedBinding((RelativeLayout) rootView, emptyList, rvView);
    }
    // id is the one whose lookup failed, since the label is left only by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
