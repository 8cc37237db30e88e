/*
 * Binds layout R.layout.a1 with the same three child ids and types as TextTripleBinding, differing
 * only in the layout it inflates. inflate creates the views and hands the root to bind, which
 * finds content, noteText and title in that order. It throws on the first one missing instead of
 * returning a partial holder.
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

public final class ThreeTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView title;

    public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull TextView noteText, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.noteText = noteText;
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
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching while parent still supplies layout params.
        // addView then attaches on request, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.a1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // If several ids are missing, only the first in the order content, noteText, title is
        // reported, since each null lookup leaves the block at once.
        missingId: {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.jt;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = androidx.lifecycle.extensions.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast without a check; a different root type throws ClassCastException
            // here.
            return new ThreeTextBinding((ConstraintLayout) rootView, content, noteText, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
