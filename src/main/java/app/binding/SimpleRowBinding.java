/*
 * Binds a row view to three required children: two TextViews and a divider View. bind looks them
 * up in order and returns a populated instance, or throws a NullPointerException naming the first
 * missing id. The root is cast to ConstraintLayout only after all three children are found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class SimpleRowBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView value;

    public SimpleRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
            @NonNull View divider, @NonNull TextView value) {
        this.rootView = rootView;
        this.title = title;
        this.divider = divider;
        this.value = value;
    }

    @NonNull
    public static SimpleRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.aj;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.i7;
            // R.id.i7 is also the divider id in LeftIconTextBinding. The lookup is scoped to the
            // given root, so the shared id resolves to this row's own child.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.np;
            TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new SimpleRowBinding((ConstraintLayout) rootView, title, divider, value);
        }
        // Reached only through a break, with id holding the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
