/*
 * Holds typed references to the views of the activity_selection_preview_activity layout: an ad
 * container, an add-image button, a bottom bar with a convert button, an empty-list message and
 * the RecyclerView of selected images. inflate creates the layout and passes its root to bind,
 * which looks up each child by id and throws an exception naming the first one absent.
 * parentLayout is the root itself rather than a separate child.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class ActivitySelectionPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final AppCompatImageView addImage;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final AppCompatButton convert;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView rvView;

  private ActivitySelectionPreviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull AppCompatImageView addImage,
      @NonNull LinearLayout bottom, @NonNull AppCompatButton convert, @NonNull TextView emptyList,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.addImage = addImage;
    this.bottom = bottom;
    this.convert = convert;
    this.emptyList = emptyList;
    this.parentLayout = parentLayout;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectionPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectionPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_selection_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectionPreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the absent view for the message
    // below.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.add_image;
      AppCompatImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.convert;
      AppCompatButton convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      // parentLayout is the root view itself, so there is no lookup here and it can never be
      // reported missing.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as parentLayout; the cast requires it to be a
      // RelativeLayout.
      return new ActivitySelectionPreviewActivityBinding((RelativeLayout) rootView, adContainer,
          addImage, bottom, convert, emptyList, parentLayout, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
