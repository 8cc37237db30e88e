/*
 * Binds six icon views that a layout places directly into a caller-supplied parent. inflate adds
 * the content of R.layout.ak to parent and then runs bind on parent itself, so rootView is that
 * existing container rather than a new layout root. bind finds each icon under rootView in a fixed
 * order and throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class IconToolbarBinding {
  public final AppCompatImageView fifthIcon;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView fourthIcon;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView sixthIcon;

  /**
   * Holds the view bind was given, which after inflate is the parent container; no cast is
   * applied, so it may be any View.
   */
  public final View rootView;

  public final AppCompatImageView thirdIcon;

  public IconToolbarBinding(View rootView, AppCompatImageView fifthIcon,
      AppCompatImageView firstIcon, AppCompatImageView fourthIcon, AppCompatImageView secondIcon,
      AppCompatImageView sixthIcon, AppCompatImageView thirdIcon) {
    this.rootView = rootView;
    this.fifthIcon = fifthIcon;
    this.firstIcon = firstIcon;
    this.fourthIcon = fourthIcon;
    this.secondIcon = secondIcon;
    this.sixthIcon = sixthIcon;
    this.thirdIcon = thirdIcon;
  }

  @NonNull
  public static IconToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // at once with the message parent instead of inflating detached views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, and the binding then
    // looks up the icons among the descendants of parent.
    inflater.inflate(R.layout.ak, parent);
    return bind(parent);
  }

  @NonNull
  public static IconToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gl;
      AppCompatImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.gt;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.gu;
      AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.gv;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.gw;
      AppCompatImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.gx;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      return new IconToolbarBinding(rootView, fifthIcon, firstIcon, fourthIcon, secondIcon,
          sixthIcon, thirdIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
