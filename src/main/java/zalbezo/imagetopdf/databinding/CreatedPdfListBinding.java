/*
 * Holds typed references to the views of one created_pdf_list row: a PDF thumbnail inside a card,
 * name, date, size and page-count text, a check mark and a dark shade view. inflate creates the
 * row and hands its root to bind, which looks up each child by id in a fixed order and throws
 * naming the first id not found. parentLayout is not looked up; it is the RelativeLayout root
 * itself.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class CreatedPdfListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View darkShade;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageCheckbox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView pdfImage;

  @NonNull
  public final CardView pdfImageH;

  @NonNull
  public final TextView size;

  private CreatedPdfListBinding(@NonNull RelativeLayout rootView, @NonNull View darkShade,
      @NonNull TextView date, @NonNull ImageView imageCheckbox, @NonNull TextView name,
      @NonNull TextView pageCount, @NonNull RelativeLayout parentLayout, @NonNull ImageView pdfImage,
      @NonNull CardView pdfImageH, @NonNull TextView size) {
    this.rootView = rootView;
    this.darkShade = darkShade;
    this.date = date;
    this.imageCheckbox = imageCheckbox;
    this.name = name;
    this.pageCount = pageCount;
    this.parentLayout = parentLayout;
    this.pdfImage = pdfImage;
    this.pdfImageH = pdfImageH;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatedPdfListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the XML root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatedPdfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.created_pdf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatedPdfListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching; on a null result the break carries that id to
    // the exception below.
    missingId: {
      id = R.id.dark_shade;
      // darkShade is typed as a plain View, so any view type with this id is accepted.
      View darkShade = ViewBindings.findChildViewById(rootView, id);
      if (darkShade == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image_checkbox;
      ImageView imageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.page_count;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      // Taken from the root itself, so this entry needs no id check and cannot be the missing one.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.pdf_image;
      ImageView pdfImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfImage == null) {
        break missingId;
      }

      id = R.id.pdf_image_h;
      CardView pdfImageH = ViewBindings.findChildViewById(rootView, id);
      if (pdfImageH == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The root is passed both as rootView and as parentLayout, and must be a RelativeLayout for
      // the cast to succeed.
      return new CreatedPdfListBinding((RelativeLayout) rootView, darkShade, date, imageCheckbox,
          name, pageCount, parentLayout, pdfImage, pdfImageH, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
