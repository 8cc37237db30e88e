/*
 * Binds layout R.layout.a7, whose FrameLayout root holds a FrameLayout frame and a ProgressBar.
 * inflate builds the tree and bind checks both children by id before constructing the holder,
 * throwing with the missing resource name otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class ProgressBinding {
    /**
     * The view passed to bind, cast to FrameLayout; frame is looked up beneath it by id.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.frame = frame;
        this.progressBar = progressBar;
    }

    /**
     * Gets the root view of the element
     * @return root view of the element
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView does so only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.a7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fm;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.kh;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Only two lookups precede this, so the exception below names R.id.fm if frame is
            // missing, and R.id.kh only when frame was found but progressBar was not.
            return new ProgressBinding((FrameLayout) rootView, frame, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
