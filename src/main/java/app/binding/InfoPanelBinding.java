/*
 * Wraps an already-inflated panel view and resolves its ten required children into typed final
 * fields, so callers reach them without repeated lookups. bind is the only place the fields are
 * filled from a view. It casts the root, looks up each child in a fixed order, and then either
 * returns a fully populated instance or throws an exception naming the first child it could not
 * find. There is no inflate method, so the panel view has to come from an enclosing layout, as
 * MainActivityBinding supplies it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class InfoPanelBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind casts the root once and passes it for both parameters.
     */
    @NonNull
    public final ConstraintLayout frame;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final TextView footerValue;

    @NonNull
    public final TextView footerUnit;

    /**
     * Stores the given views as they are with no checks, so building an instance directly skips
     * the lookups that bind performs.
     */
    public InfoPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout frame, @NonNull ConstraintLayout headerLayout,
            @NonNull ImageView iconImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull ConstraintLayout footerLayout, @NonNull ImageView footerIcon,
            @NonNull TextView footerTitle, @NonNull TextView footerValue,
            @NonNull TextView footerUnit) {
        this.rootView = rootView;
        this.frame = frame;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
        this.footerUnit = footerUnit;
    }

    @NonNull
    public static InfoPanelBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return. Control then
        // falls to the throw below with id still holding the id that failed, which is why id is
        // assigned before each lookup rather than after.
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // at once with ClassCastException rather than with the missing-view message.
            ConstraintLayout frame = (ConstraintLayout) rootView;

            id = R.id.e_;
            // A view that is found under this id but has the wrong type fails here with
            // ClassCastException, not with the missing-view exception.
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.ea;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.ec;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.ed;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.ee;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.o6;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.o7;
            ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = R.id.o9;
            TextView footerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = R.id.o_;
            TextView footerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerValue == null) {
                break missingId;
            }

            id = R.id.oa;
            TextView footerUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerUnit == null) {
                break missingId;
            }

            return new InfoPanelBinding((ConstraintLayout) rootView, frame, headerLayout, iconImage,
                    titleText, subtitleText, valueText, footerLayout, footerIcon, footerTitle,
                    footerValue, footerUnit);
        }
        // Reached only through a break. For example, if the child for R.id.ea is absent, id still
        // equals R.id.ea, getResourceName turns it into its package:type/entry name, and that name
        // ends the message. The lookups after it are never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
