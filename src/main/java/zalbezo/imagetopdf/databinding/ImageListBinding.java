/*
 * Binds the image_list layout, whose root is a CardView holding a TextView, three ImageViews and a
 * LinearLayout. inflate loads the layout and hands it to bind. bind resolves the children by id in
 * a fixed order and passes them, with the root, to the private constructor. The root is exposed
 * twice, through getRoot and through parentLayout. The first absent child ends binding with a
 * NullPointerException naming its id.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class ImageListBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView count;

  public final ImageView image;

  public final ImageView imageCheckbox;

  public final ImageView move;

  /**
   * Same object as the root, not a separate child view.
   */
  public final CardView parentLayout;

  public final LinearLayout selectionActive;

  private ImageListBinding(CardView rootView, TextView count, ImageView image,
      ImageView imageCheckbox, ImageView move, CardView parentLayout, LinearLayout selectionActive) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.imageCheckbox = imageCheckbox;
    this.move = move;
    this.parentLayout = parentLayout;
    this.selectionActive = selectionActive;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ImageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageListBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_checkbox;
      ImageView imageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.move;
      ImageView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      // parentLayout is the root itself, so no lookup is done and it can never be reported
      // missing; id is left at R.id.move here.
      CardView parentLayout = (CardView) rootView;

      id = R.id.selection_active;
      LinearLayout selectionActive = ViewBindings.findChildViewById(rootView, id);
      if (selectionActive == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's root is of another
      // type.
      return new ImageListBinding((CardView) rootView, count, image, imageCheckbox, move,
          parentLayout, selectionActive);
    }
    // Turns the failed id into its full resource name for the message, for example the name of
    // R.id.selection_active when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
