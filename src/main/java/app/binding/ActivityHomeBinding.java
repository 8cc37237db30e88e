/*
 * Collects typed references to the 25 child views of a home screen layout plus its root, so
 * callers use fields instead of repeated id lookups. The static bind method looks up each required
 * id beneath an already inflated view in a fixed order and stops at the first one it cannot find.
 * When all are present, it casts the given view to ConstraintLayout as the root and passes every
 * reference to the constructor. A missing child instead raises a NullPointerException whose
 * message carries the resource name of the id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import mobi.freeapp.internet.speed.test.R;

public final class ActivityHomeBinding {
  public final ConstraintLayout contentLayout;

  public final TextView footerLabel;

  public final TextView footerText;

  public final TabLayout footerTabs;

  public final ImageView bottomIcon;

  public final ConstraintLayout bottomPanel;

  public final TextView statusText;

  public final TabLayout primaryTabs;

  public final TabLayout firstTabs;

  public final TabLayout secondTabs;

  public final TabLayout thirdTabs;

  public final TextView captionText;

  public final ConstraintLayout topPanel;

  public final View dividerBottom;

  public final View dividerTop;

  public final TextView valueText;

  public final ImageView valueIcon;

  public final ProgressBar loadingProgress;

  public final ProgressBar bottomProgress;

  public final ConstraintLayout middlePanel;

  public final TextView subtitleText;

  public final Space spacer;

  public final TextView titleText;

  public final ImageView appIcon;

  public final ImageView rightArrow;

  /**
   * The view handed to bind itself, not a looked-up child; bind casts it, so it must be a
   * ConstraintLayout.
   */
  public final ConstraintLayout root;

  /**
   * Stores each reference as given, without checking; bind is the path that guarantees every
   * argument is non-null. The parameter order differs from the field declaration order, so a
   * caller using this constructor directly must match arguments by parameter name.
   */
  public ActivityHomeBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      TextView titleText, TextView subtitleText, TabLayout primaryTabs, TextView captionText,
      View dividerTop, View dividerBottom, TextView valueText, ImageView valueIcon,
      ProgressBar loadingProgress, ConstraintLayout topPanel, ConstraintLayout middlePanel,
      TabLayout firstTabs, TabLayout secondTabs, TabLayout thirdTabs, TextView statusText,
      ConstraintLayout bottomPanel, ImageView bottomIcon, ProgressBar bottomProgress, Space spacer,
      TextView footerText, TabLayout footerTabs, TextView footerLabel, ImageView appIcon,
      ImageView rightArrow) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryTabs = primaryTabs;
    this.captionText = captionText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.valueText = valueText;
    this.valueIcon = valueIcon;
    this.loadingProgress = loadingProgress;
    this.topPanel = topPanel;
    this.middlePanel = middlePanel;
    this.firstTabs = firstTabs;
    this.secondTabs = secondTabs;
    this.thirdTabs = thirdTabs;
    this.statusText = statusText;
    this.bottomPanel = bottomPanel;
    this.bottomIcon = bottomIcon;
    this.bottomProgress = bottomProgress;
    this.spacer = spacer;
    this.footerText = footerText;
    this.footerTabs = footerTabs;
    this.footerLabel = footerLabel;
    this.appIcon = appIcon;
    this.rightArrow = rightArrow;
  }

  /**
   * Requires view to be the inflated root of the matching layout, since each lookup searches below
   * view and does not match an id on view itself. The binding keeps references to the same view
   * objects the lookups return.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed and the error can name it.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below; reaching the end of the block means every view was found. Because the checks run in
    // this order, when several views are absent only the first, starting with R.id.cl, is
    // reported.
    missingId: {
      id = R.id.cl;
      // ViewBindings.findChildViewById returns null when no descendant has the id; the target type
      // comes from the assignment, so a view of another class with this id fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cm;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cv;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.d_;
      TabLayout primaryTabs = ViewBindings.findChildViewById(view, id);
      if (primaryTabs == null) {
        break missingId;
      }

      id = R.id.da;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.eo;
      View dividerTop = ViewBindings.findChildViewById(view, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.i7;
      View dividerBottom = ViewBindings.findChildViewById(view, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.jb;
      TextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.jc;
      ImageView valueIcon = ViewBindings.findChildViewById(view, id);
      if (valueIcon == null) {
        break missingId;
      }

      id = R.id.jd;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(view, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.jf;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(view, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.l3;
      ConstraintLayout middlePanel = ViewBindings.findChildViewById(view, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = R.id.l4;
      TabLayout firstTabs = ViewBindings.findChildViewById(view, id);
      if (firstTabs == null) {
        break missingId;
      }

      id = R.id.l5;
      TabLayout secondTabs = ViewBindings.findChildViewById(view, id);
      if (secondTabs == null) {
        break missingId;
      }

      id = R.id.l6;
      TabLayout thirdTabs = ViewBindings.findChildViewById(view, id);
      if (thirdTabs == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.ld;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(view, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.le;
      ImageView bottomIcon = ViewBindings.findChildViewById(view, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.lf;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(view, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.m0;
      Space spacer = ViewBindings.findChildViewById(view, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.m6;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.o1;
      TabLayout footerTabs = ViewBindings.findChildViewById(view, id);
      if (footerTabs == null) {
        break missingId;
      }

      id = R.id.o3;
      TextView footerLabel = ViewBindings.findChildViewById(view, id);
      if (footerLabel == null) {
        break missingId;
      }
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(view, id);
      if (appIcon == null) {
        break missingId;
      }
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(view, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Reached only once all lookups succeeded; the cast of view to ConstraintLayout throws
      // ClassCastException if the layout root is another type.
      return new ActivityHomeBinding((ConstraintLayout) view, contentLayout, titleText, subtitleText,
          primaryTabs, captionText, dividerTop, dividerBottom, valueText, valueIcon, loadingProgress,
          topPanel, middlePanel, firstTabs, secondTabs, thirdTabs, statusText, bottomPanel,
          bottomIcon, bottomProgress, spacer, footerText, footerTabs, footerLabel, appIcon, rightArrow);
    }
    // Converts the failed numeric id into its resource name, of the form package:id/entry, so the
    // message names the absent view rather than a number.
    String missingId = view.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
