/*
 * Binds a header row whose ConstraintLayout root holds a leading icon, a trailing icon and a
 * label. bind looks up the three children in order, throwing a NullPointerException naming the
 * first missing id, and exposes the root twice, as root and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class ItemHeaderBinding {
  public final ConstraintLayout container;

  public final ImageView leadingIcon;

  public final ImageView trailingIcon;

  public final TextView labelText;

  public final ConstraintLayout root;

  public ItemHeaderBinding(ConstraintLayout root, ImageView leadingIcon,
      ConstraintLayout container, ImageView trailingIcon, TextView labelText) {
    this.root = root;
    this.leadingIcon = leadingIcon;
    this.container = container;
    this.trailingIcon = trailingIcon;
    this.labelText = labelText;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.c2;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // container is the root view itself, not a looked-up child, so it needs no null check; the
      // cast runs after the R.id.c2 lookup, so a root of another type throws ClassCastException
      // only once the leading icon is found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gm;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.hd;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemHeaderBinding((ConstraintLayout) rootView, leadingIcon, container, trailingIcon,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
