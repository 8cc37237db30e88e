/*
 * Turns layout R.layout.z into a holder of typed views. Either inflate overload builds the tree
 * and calls bind, and bind collects five required children of the root before calling the
 * constructor. If any child is absent, bind throws instead of returning a partial holder, so every
 * field of an instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class ItemSummaryBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView title;

    public ItemSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
            @NonNull ConstraintLayout itemLayout, @NonNull TextView valueText,
            @NonNull TextView subtitleText, @NonNull TextView title) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.itemLayout = itemLayout;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.title = title;
    }

    /**
     * Gets the root view of the element
     * @return root view of the element
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container, and the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added afterward with
        // addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.de;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.df;
            // The lookups run in the order labelText, itemLayout, valueText, subtitleText, title.
            // When several are missing, only the first in this order is reported.
            ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.h7;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.kw;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = androidx.lifecycle.extensions.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast, not checked, so a root other than a ConstraintLayout raises
            // ClassCastException here rather than the missing-view error below.
            return new ItemSummaryBinding((ConstraintLayout) rootView, labelText, itemLayout, valueText,
                    subtitleText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
