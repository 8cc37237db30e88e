/*
 * Binds a list item that shows an icon, a name, a speed value and a unit inside nested layouts
 * under a ConstraintLayout root. inflate builds R.layout.a9, optionally adds it to a parent, and
 * hands the new root to bind. bind finds the six children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class ItemSpeedBinding {
  public final LinearLayout detailsLayout;

  public final ConstraintLayout root;

  public final ImageView iconImage;

  public final TextView nameText;

  public final TextView speedText;

  public final ConstraintLayout contentLayout;

  public final TextView unitText;

  public ItemSpeedBinding(ConstraintLayout root, ImageView iconImage,
      ConstraintLayout contentLayout, LinearLayout detailsLayout, TextView nameText,
      TextView speedText, TextView unitText) {
    this.root = root;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.nameText = nameText;
    this.speedText = speedText;
    this.unitText = unitText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's own root for bind to cast; parent only
    // supplies layout parameters, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.df;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hb;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.li;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This id constant comes from a library R class rather than the app's own; the lookup
      // matches only if it has the same value as the title id used in the layout.
      id = androidx.lifecycle.extensions.R.id.title;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.nu;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout happens last, after all six lookups, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ItemSpeedBinding((ConstraintLayout) rootView, iconImage, contentLayout,
          detailsLayout, nameText, speedText, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
