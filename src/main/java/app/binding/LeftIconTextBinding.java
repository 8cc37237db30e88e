/*
 * Binds a row view to its four required children: two LeftDrawableCenterTextView instances, a
 * plain View and a TextView. The container field is the root itself. bind resolves the children in
 * order and throws a NullPointerException naming the first missing id, so callers get either every
 * field non-null or no instance at all.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soldanix.speed.view.LeftDrawableCenterTextView;

import mobi.freeapp.internet.speed.test.R;

public final class LeftIconTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LeftDrawableCenterTextView leftText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LeftDrawableCenterTextView rightText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    public LeftIconTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull LeftDrawableCenterTextView leftText,
            @NonNull ConstraintLayout container, @NonNull LeftDrawableCenterTextView rightText,
            @NonNull View divider, @NonNull TextView label) {
        this.rootView = rootView;
        this.leftText = leftText;
        this.container = container;
        this.rightText = rightText;
        this.divider = divider;
        this.label = label;
    }

    @NonNull
    public static LeftIconTextBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the id just tried, and the code after this block converts it
        // to a resource name for the error message.
        missingId: {
            id = R.id.bw;
            LeftDrawableCenterTextView leftText = (LeftDrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            // The root cast comes after the first lookup, so a missing R.id.bw child is reported
            // even when the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.fv;
            LeftDrawableCenterTextView rightText = (LeftDrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.i7;
            // Kept as a bare View, so a view of any type under this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.nd;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new LeftIconTextBinding((ConstraintLayout) rootView, leftText, container,
                    rightText, divider, label);
        }
        // For example, when R.id.fv is missing, id still holds R.id.fv here, and the thrown
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
