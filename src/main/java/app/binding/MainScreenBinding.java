/*
 * Wraps layout R.layout.e: a ConstraintLayout root holding text views, an ImageView, a
 * CoordinatorLayout, a RecyclerView and a Toolbar. Either inflate overload creates the tree and
 * passes its root to bind, which fetches nine children by id in a fixed order and hands them all
 * to the constructor. A missing child ends bind with an exception naming its resource id, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class MainScreenBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
            @NonNull ConstraintLayout infoLayout, @NonNull TextView infoText, @NonNull ImageView iconImage,
            @NonNull CoordinatorLayout coordinator, @NonNull TextView statusText,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.iconImage = iconImage;
        this.coordinator = coordinator;
        this.statusText = statusText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleText = titleText;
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
     * Shortcut for inflating with no parent and no attach; the root then has no layout params from
     * a container until the caller adds it somewhere.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, while parent, when given, still shapes the
        // root's layout params. addView below attaches only on request, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The nine lookups run in field order from headerText to titleText. A null result at any
        // step skips the rest, leaving id at the failing id for the message after the block.
        missingId: {
            id = R.id.bv;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.f5;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.f6;
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.gn;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.k7;
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.kr;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.lh;
            // The cast checks the found view's class, so a view with this id that is not a
            // RecyclerView fails with ClassCastException instead of the missing-view error.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.nf;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.nr;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views; the root itself must be
            // a ConstraintLayout or the cast throws.
            return new MainScreenBinding((ConstraintLayout) rootView, headerText, infoLayout, infoText,
                    iconImage, coordinator, statusText, recyclerView, toolbar, titleText);
        }
        // getResourceName gives the full package:type/entry name for the id, so the message shows
        // which entry is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
