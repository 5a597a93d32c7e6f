/*
 * Binds the save_dialog layout: a ScrollView root holding twenty-two named views, among them radio
 * groups and radio buttons, a Spinner, two EditTexts, a CheckBox and an AppCompatButton. inflate
 * loads the layout and hands its root to bind. bind looks up every child by id in the fixed order
 * below and passes them positionally to the private constructor. Binding is all or nothing: the
 * first lookup that returns null ends it with a NullPointerException naming that id, and no
 * partial instance is returned.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class SaveDialogBinding implements ViewBinding {
  /**
   * A ScrollView, unlike the RelativeLayout roots of the other dialog bindings; bind casts the
   * given root to it.
   */
  private final ScrollView rootView;

  public final RadioButton landscape;

  public final RadioGroup orientation;

  public final LinearLayout orientationLayout;

  public final TextView orientationText;

  public final TextView pageSizeTxt;

  public final Spinner paperSize;

  /**
   * EditText for R.id.password; PasswordDialogBinding has its own field for an id of the same
   * name, bound from a different root.
   */
  public final EditText password;

  public final CheckBox passwordCheck;

  public final LinearLayout passwordCheckLayout;

  public final RelativeLayout passwordLayout;

  public final RadioButton portrait;

  public final RadioGroup qualityPick;

  public final TextView qualityTxt;

  public final RadioButton radioButtonH;

  public final RadioButton radioButtonL;

  public final RadioButton radioButtonM;

  public final RadioButton radioButtonO;

  public final AppCompatButton saveButton;

  public final EditText saveFileNameEdit;

  /**
   * Typed as a LinearLayout despite its name, so EditText methods are not available on it;
   * saveFileNameEdit is the EditText.
   */
  public final LinearLayout saveFileNameEditText;

  public final TextView saveFileNameTxt;

  public final TextView textView2;

  /**
   * Parameters are positional and many share a type, for example six RadioButtons and five
   * TextViews. Argument order must match this list exactly, or fields get the wrong views without
   * any compile error.
   */
  private SaveDialogBinding(ScrollView rootView, RadioButton landscape, RadioGroup orientation,
      LinearLayout orientationLayout, TextView orientationText, TextView pageSizeTxt,
      Spinner paperSize, EditText password, CheckBox passwordCheck,
      LinearLayout passwordCheckLayout, RelativeLayout passwordLayout, RadioButton portrait,
      RadioGroup qualityPick, TextView qualityTxt, RadioButton radioButtonH,
      RadioButton radioButtonL, RadioButton radioButtonM, RadioButton radioButtonO,
      AppCompatButton saveButton, EditText saveFileNameEdit, LinearLayout saveFileNameEditText,
      TextView saveFileNameTxt, TextView textView2) {
    this.rootView = rootView;
    this.landscape = landscape;
    this.orientation = orientation;
    this.orientationLayout = orientationLayout;
    this.orientationText = orientationText;
    this.pageSizeTxt = pageSizeTxt;
    this.paperSize = paperSize;
    this.password = password;
    this.passwordCheck = passwordCheck;
    this.passwordCheckLayout = passwordCheckLayout;
    this.passwordLayout = passwordLayout;
    this.portrait = portrait;
    this.qualityPick = qualityPick;
    this.qualityTxt = qualityTxt;
    this.radioButtonH = radioButtonH;
    this.radioButtonL = radioButtonL;
    this.radioButtonM = radioButtonM;
    this.radioButtonO = radioButtonO;
    this.saveButton = saveButton;
    this.saveFileNameEdit = saveFileNameEdit;
    this.saveFileNameEditText = saveFileNameEditText;
    this.saveFileNameTxt = saveFileNameTxt;
    this.textView2 = textView2;
  }

  @Override
  public ScrollView getRoot() {
    // Returns the ScrollView under which every other bound view was found.
    return rootView;
  }

  public static SaveDialogBinding inflate(LayoutInflater inflater) {
    // Detached root with no parent: the ScrollView's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  public static SaveDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the ScrollView itself, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.save_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SaveDialogBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Twenty-two lookups follow. Each assigns id before searching, so a break always leaves id
    // naming the view just tried.
    missingId: {
      id = R.id.landscape;
      RadioButton landscape = ViewBindings.findChildViewById(rootView, id);
      if (landscape == null) {
        break missingId;
      }

      id = R.id.orientation;
      RadioGroup orientation = ViewBindings.findChildViewById(rootView, id);
      if (orientation == null) {
        break missingId;
      }

      id = R.id.orientation_layout;
      LinearLayout orientationLayout = ViewBindings.findChildViewById(rootView, id);
      if (orientationLayout == null) {
        break missingId;
      }

      id = R.id.orientation_text;
      TextView orientationText = ViewBindings.findChildViewById(rootView, id);
      if (orientationText == null) {
        break missingId;
      }

      id = R.id.page_size_txt;
      TextView pageSizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (pageSizeTxt == null) {
        break missingId;
      }

      // paperSize is a Spinner; if it is missing, R.id.paperSize is reported and password and
      // every later view go unchecked.
      id = R.id.paperSize;
      Spinner paperSize = ViewBindings.findChildViewById(rootView, id);
      if (paperSize == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_check;
      CheckBox passwordCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordCheck == null) {
        break missingId;
      }

      id = R.id.password_check_layout;
      LinearLayout passwordCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordCheckLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.portrait;
      RadioButton portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.quality_pick;
      RadioGroup qualityPick = ViewBindings.findChildViewById(rootView, id);
      if (qualityPick == null) {
        break missingId;
      }

      id = R.id.quality_txt;
      TextView qualityTxt = ViewBindings.findChildViewById(rootView, id);
      if (qualityTxt == null) {
        break missingId;
      }

      // The four radioButton ids are checked in the order h, l, m, o. If both l and o are missing,
      // only R.id.radioButton_l is reported.
      id = R.id.radioButton_h;
      RadioButton radioButtonH = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonH == null) {
        break missingId;
      }

      id = R.id.radioButton_l;
      RadioButton radioButtonL = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonL == null) {
        break missingId;
      }

      id = R.id.radioButton_m;
      RadioButton radioButtonM = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonM == null) {
        break missingId;
      }

      id = R.id.radioButton_o;
      RadioButton radioButtonO = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonO == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // save_file_name_edit and save_file_name_edit_text are distinct ids. The variable types here
      // expect an EditText, then a LinearLayout, and a view of another type fails with
      // ClassCastException.
      id = R.id.save_file_name_edit;
      EditText saveFileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (saveFileNameEdit == null) {
        break missingId;
      }

      id = R.id.save_file_name_edit_text;
      LinearLayout saveFileNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (saveFileNameEditText == null) {
        break missingId;
      }

      id = R.id.save_file_name_txt;
      TextView saveFileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (saveFileNameTxt == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor's parameter list. The ScrollView cast throws
      // ClassCastException if the layout root is of another type.
      return new SaveDialogBinding((ScrollView) rootView, landscape, orientation, orientationLayout,
          orientationText, pageSizeTxt, paperSize, password, passwordCheck, passwordCheckLayout,
          passwordLayout, portrait, qualityPick, qualityTxt, radioButtonH, radioButtonL, radioButtonM,
          radioButtonO, saveButton, saveFileNameEdit, saveFileNameEditText, saveFileNameTxt,
          textView2);
    }
    // getResourceName turns the failed int id into its full resource name, so the message names
    // the view, for example R.id.textView2 when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
