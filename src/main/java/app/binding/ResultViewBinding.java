/*
 * Binds a layout with an image, two text views, a nested ConstraintLayout and a
 * RatingAnimationView, and can inflate that layout itself from R.layout.a8. inflate always
 * inflates unattached, optionally adds the root to parent, and then calls bind. bind either
 * returns all five children as typed fields or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soldanix.speed.ratingstar.RatingAnimationView;

import mobi.freeapp.internet.speed.test.R;

public final class ResultViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView content;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final RatingAnimationView ratingView;

    @NonNull
    public final TextView title;

    public ResultViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView content, @NonNull ConstraintLayout panel,
            @NonNull RatingAnimationView ratingView, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.content = content;
        this.panel = panel;
        this.ratingView = ratingView;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that addView below is the only attach step. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.a8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.d5;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.df;
            ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.kl;
            RatingAnimationView ratingView = (RatingAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            // This id is read from the androidx.lifecycle.extensions R class instead of the app's
            // R class. The lookup succeeds only as long as that constant equals the id the
            // inflated layout gave its title view.
            id = androidx.lifecycle.extensions.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups, so a wrong root type shows up as
            // ClassCastException only when every child was found.
            return new ResultViewBinding((ConstraintLayout) rootView, icon, content, panel,
                    ratingView, title);
        }
        // For example, if R.id.kl is missing, id still holds it when the break fires, and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
