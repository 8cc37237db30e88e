/*
 * Holds typed references to the views of one inflated layout: a label, an editable text field, an
 * image, a second text view and a toolbar, all under a ConstraintLayout root. Callers either
 * inflate through one of the two inflate methods, which both end in bind, or call bind on a view
 * they already inflated. A binding is only constructed after bind has found every required view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class EditTextScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  public EditTextScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.editText = editText;
    this.imageView = imageView;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view. Attaching true here would make inflate return parent instead of the
    // layout root, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in the order written, so when several views are missing only the first
    // in this order is reported.
    missingId: {
      id = R.id.e9;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ey;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.gr;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nc;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.nf;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires the view passed in to be a ConstraintLayout. Any other type fails
      // here with a ClassCastException, and only after all five lookups have succeeded.
      return new EditTextScreenBinding((ConstraintLayout) rootView, labelText, editText, imageView,
          textView, toolbar);
    }
    // This line is reached only after a break. getResourceName turns the numeric id into its
    // package, type and entry name, so the message identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
