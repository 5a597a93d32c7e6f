/*
 * Wraps the select_image_dialog layout in typed references to its root RelativeLayout and its
 * gallery and image_picker TextViews. Both inflate overloads end in bind, which looks up each
 * child by id. It builds the binding only when both children are found, and otherwise throws with
 * the resource name of the first id that was missing.
 */
package zalbezo.imagetopdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalbezo.imagetopdf.R;

public final class SelectImageDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView gallery;

    @NonNull
    public final TextView imagePicker;

    private SelectImageDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView gallery,
                             @NonNull TextView imagePicker) {
        this.rootView = rootView;
        this.gallery = gallery;
        this.imagePicker = imagePicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is left unattached and its root layout parameters
        // are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectImageDialogBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so bind receives the
        // layout's own root rather than the parent; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.select_image_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectImageDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Each failed lookup leaves the block with id still set to the missing view, e.g. a
        // missing image_picker reports its own name, not gallery's.
        missingId: {
            id = R.id.gallery;
            TextView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.image_picker;
            TextView imagePicker = ViewBindings.findChildViewById(rootView, id);
            if (imagePicker == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout; any other view throws
            // ClassCastException here.
            return new SelectImageDialogBinding((RelativeLayout) rootView, gallery, imagePicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
