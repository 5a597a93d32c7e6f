/*
 * Binds the password_dialog layout: a RelativeLayout root with two AppCompatButtons, an EditText
 * and two TextViews. Both inflate overloads load the layout and pass the root to bind. bind finds
 * cancel, password, proceed, title and title1 in that order and stores them through the private
 * constructor. The first child not found ends binding with a NullPointerException that names the
 * missing id.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class PasswordDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton cancel;

  public final EditText password;

  public final AppCompatButton proceed;

  public final TextView title;

  public final TextView title1;

  private PasswordDialogBinding(RelativeLayout rootView, AppCompatButton cancel,
      EditText password, AppCompatButton proceed, TextView title, TextView title1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.password = password;
    this.proceed = proceed;
    this.title = title;
    this.title1 = title1;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater) {
    // The parent is null, so the root keeps no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static PasswordDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root, so the
    // root is attached separately below.
    View root = inflater.inflate(R.layout.password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PasswordDialogBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // R.id.password also appears in save_dialog; the lookup is limited to views under rootView,
      // so only this layout's view is found.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.proceed;
      AppCompatButton proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // title and title1 are both TextViews, so swapping them here would compile but bind the
      // wrong view to each field.
      return new PasswordDialogBinding((RelativeLayout) rootView, cancel, password, proceed, title,
          title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
