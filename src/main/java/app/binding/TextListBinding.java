/*
 * Wraps layout R.layout.y, a ConstraintLayout root with seven text views found by id. inflate
 * creates the tree and passes its root to bind, which resolves each TextView in turn and builds
 * the holder only once every one is present. The first absent id is reported in a
 * NullPointerException.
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

public final class TextListBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView title;

    /**
     * All seven TextView arguments share one type, so swapping two in a direct call compiles
     * without error; bind passes them in field order.
     */
    public TextListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull TextView valueText, @NonNull TextView primaryText, @NonNull TextView subtitleText,
            @NonNull TextView secondaryText, @NonNull TextView extraText, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.valueText = valueText;
        this.primaryText = primaryText;
        this.subtitleText = subtitleText;
        this.secondaryText = secondaryText;
        this.extraText = extraText;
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
    public static TextListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; addView attaches only on request and then needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.y, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookup order is content, valueText, primaryText, subtitleText, secondaryText, extraText,
        // title. id is set before each lookup, so a break leaves it on the view that was not
        // found.
        missingId: {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.h7;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.i_;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.kw;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.l_;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.lc;
            TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // Taken from androidx.lifecycle.extensions.R, not the app's R, so the layout must use
            // that id for this view.
            id = androidx.lifecycle.extensions.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView has not been checked before this point, so a root that is not a
            // ConstraintLayout throws ClassCastException even after all seven views were found.
            return new TextListBinding((ConstraintLayout) rootView, content, valueText, primaryText,
                    subtitleText, secondaryText, extraText, title);
        }
        // Runs only after a break; getResourceName turns id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
