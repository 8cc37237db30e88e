/*
 * Holds typed references to the views of layout R.layout.a0. inflate builds the view tree and
 * hands its root to bind, which finds each required child by id and constructs the holder only
 * when all five are present. The fields are final and set once by the constructor, so a binding
 * always refers to one view tree, reached through the public fields or getRoot.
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

public final class ItemDetailBinding {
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

    /**
     * Does no lookup or checking; callers other than bind must pass views that already belong to
     * rootView's tree.
     */
    public ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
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

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the inflater only uses parent to build layout
        // params. Attaching, if asked, is done by the addView below, so attachToParent true with a
        // null parent fails on that call.
        View root = inflater.inflate(R.layout.a0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.de;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.df;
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

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; a
            // wrong widget type at any id fails the same way in the casts above.
            return new ItemDetailBinding((ConstraintLayout) rootView, labelText, itemLayout, valueText,
                    subtitleText, title);
        }
        // Reached only through a break, so id holds the last id assigned, which is the first one
        // missing in lookup order; getResourceName turns it into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
