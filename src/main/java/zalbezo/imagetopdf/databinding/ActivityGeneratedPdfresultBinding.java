/*
 * Holds typed references to the views of the activity_generated_pdfresult layout: a RelativeLayout
 * root with an ad container, an open button, page-count and title text, and a PDF thumbnail inside
 * a card. Callers get an instance from inflate, which inflates the layout and then hands the root
 * to bind, or they call bind on a root that is already inflated. bind looks up each child by id
 * and throws when one is absent, so every public field is non-null once constructed.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class ActivityGeneratedPdfresultBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed back by getRoot, for example for setContentView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final AppCompatButton open;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final ImageView pdfImage;

  @NonNull
  public final CardView pdfImageH;

  @NonNull
  public final TextView title1;

  private ActivityGeneratedPdfresultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull AppCompatButton open,
      @NonNull TextView pageCount, @NonNull ImageView pdfImage, @NonNull CardView pdfImageH,
      @NonNull TextView title1) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.open = open;
    this.pageCount = pageCount;
    this.pdfImage = pdfImage;
    this.pdfImageH = pdfImageH;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneratedPdfresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the XML root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratedPdfresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_generated_pdfresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratedPdfresultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching; a null result breaks out with id still naming the
    // absent view, which the message below turns into its resource name.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.open;
      AppCompatButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.page_count;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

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

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityGeneratedPdfresultBinding((RelativeLayout) rootView, adContainer, open,
          pageCount, pdfImage, pdfImageH, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
