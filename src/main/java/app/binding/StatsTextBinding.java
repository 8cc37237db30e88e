/*
 * Binds a panel of nine required TextViews to typed fields, with the root kept both as rootView
 * and as frame. bind casts the root first and then resolves the text views in a fixed order. The
 * first one missing stops the lookups and produces a NullPointerException naming its id, so
 * callers get every field non-null or no instance at all. There is no inflate method;
 * MainActivityBinding supplies the panel view found under R.id.ka.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import mobi.freeapp.internet.speed.test.R;

public final class StatsTextBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout frame;

    @NonNull
    public final TextView speedValue;

    @NonNull
    public final TextView speedUnit;

    @NonNull
    public final TextView peakValue;

    @NonNull
    public final TextView peakUnit;

    @NonNull
    public final TextView averageValue;

    @NonNull
    public final TextView averageUnit;

    @NonNull
    public final TextView pingValue;

    @NonNull
    public final TextView jitterValue;

    @NonNull
    public final TextView lossValue;

    /**
     * Stores the references without checks; only bind verifies that each one exists.
     */
    public StatsTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout frame, @NonNull TextView speedValue,
            @NonNull TextView speedUnit, @NonNull TextView peakValue,
            @NonNull TextView peakUnit, @NonNull TextView averageValue,
            @NonNull TextView averageUnit, @NonNull TextView pingValue,
            @NonNull TextView jitterValue, @NonNull TextView lossValue) {
        this.rootView = rootView;
        this.frame = frame;
        this.speedValue = speedValue;
        this.speedUnit = speedUnit;
        this.peakValue = peakValue;
        this.peakUnit = peakUnit;
        this.averageValue = averageValue;
        this.averageUnit = averageUnit;
        this.pingValue = pingValue;
        this.jitterValue = jitterValue;
        this.lossValue = lossValue;
    }

    @NonNull
    public static StatsTextBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the return, and leaves id
        // holding the id that failed, so each assignment to id must precede its lookup.
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any child is checked.
            ConstraintLayout frame = (ConstraintLayout) rootView;

            id = R.id.gz;
            // A view found under this id but not a TextView fails with ClassCastException, not
            // with the missing-view exception.
            TextView speedValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speedValue == null) {
                break missingId;
            }

            id = R.id.h0;
            TextView speedUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speedUnit == null) {
                break missingId;
            }

            id = R.id.h1;
            TextView peakValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (peakValue == null) {
                break missingId;
            }

            id = R.id.he;
            TextView peakUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (peakUnit == null) {
                break missingId;
            }

            id = R.id.hf;
            TextView averageValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (averageValue == null) {
                break missingId;
            }

            id = R.id.hg;
            TextView averageUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (averageUnit == null) {
                break missingId;
            }

            id = R.id.kb;
            TextView pingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pingValue == null) {
                break missingId;
            }

            id = R.id.kc;
            TextView jitterValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jitterValue == null) {
                break missingId;
            }

            id = R.id.kd;
            TextView lossValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lossValue == null) {
                break missingId;
            }

            return new StatsTextBinding((ConstraintLayout) rootView, frame, speedValue, speedUnit,
                    peakValue, peakUnit, averageValue, averageUnit, pingValue, jitterValue,
                    lossValue);
        }
        // For example, if the views for R.id.gz through R.id.he are found but R.id.hf is not, the
        // break leaves id at R.id.hf. The message then ends with that id's package:type/entry
        // name, and R.id.hg onward are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
