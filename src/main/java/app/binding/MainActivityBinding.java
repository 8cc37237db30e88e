/*
 * Ties a layout to typed references. inflate builds the view tree from R.layout.ar and hands its
 * root to bind, which resolves sixteen required children in a fixed order. For five of those
 * children, bind finds the view and passes it to a nested binding class, so the instance holds
 * nested bindings alongside plain views. A child missing at this level ends in a
 * NullPointerException naming its id, and getRoot returns the root the whole tree hangs from.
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
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.soldanix.speed.dial.TubeSpeedometer;
import com.soldanix.speed.view.BottomViewDrag;
import com.soldanix.speed.view.GraphView;
import com.soldanix.speed.view.StartView;

import mobi.freeapp.internet.speed.test.R;

public final class MainActivityBinding {
    /**
     * Root of the tree. bind casts the same root again for contentLayout, so the two fields hold
     * one object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomViewDrag bottomDrag;

    @NonNull
    public final ActivityHomeBinding headerPanel;

    @NonNull
    public final GraphView graphView;

    @NonNull
    public final GraphView secondGraph;

    @NonNull
    public final ImageView pointerImage;

    @NonNull
    public final SVGAImageView animationView;

    @NonNull
    public final ItemHeaderBinding ratingPanel;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final StatsTextBinding statsPanel;

    @NonNull
    public final SimpleRowBinding summaryPanel;

    @NonNull
    public final InfoPanelBinding infoPanel;

    @NonNull
    public final TubeSpeedometer speedometer;

    @NonNull
    public final StartView startView;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView statusText;

    /**
     * Stores the references unchecked; non-null values are guaranteed only when the instance comes
     * from bind.
     */
    public MainActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomViewDrag bottomDrag,
            @NonNull ActivityHomeBinding headerPanel, @NonNull GraphView graphView,
            @NonNull GraphView secondGraph, @NonNull ImageView pointerImage,
            @NonNull SVGAImageView animationView, @NonNull ItemHeaderBinding ratingPanel,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
            @NonNull StatsTextBinding statsPanel, @NonNull SimpleRowBinding summaryPanel,
            @NonNull InfoPanelBinding infoPanel, @NonNull TubeSpeedometer speedometer,
            @NonNull StartView startView, @NonNull ConstraintLayout overlayLayout,
            @NonNull Toolbar toolbar, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.bottomDrag = bottomDrag;
        this.headerPanel = headerPanel;
        this.graphView = graphView;
        this.secondGraph = secondGraph;
        this.pointerImage = pointerImage;
        this.animationView = animationView;
        this.ratingPanel = ratingPanel;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.statsPanel = statsPanel;
        this.summaryPanel = summaryPanel;
        this.infoPanel = infoPanel;
        this.speedometer = speedometer;
        this.startView = startView;
        this.overlayLayout = overlayLayout;
        this.toolbar = toolbar;
        this.statusText = statusText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use parent to build the
        // root's layout params without adding the root. Adding happens below and only on request.
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.ar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if bind throws, the parent already holds the new root.
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.c3;
            BottomViewDrag bottomDrag = (BottomViewDrag) ViewBindings.findChildViewById(rootView, id);
            if (bottomDrag == null) {
                break missingId;
            }

            id = R.id.ep;
            // Fetched as a plain View because only the nested binding needs its concrete type.
            View homeHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (homeHeaderView == null) {
                break missingId;
            }
            // Only the presence of this view is checked at this level, and examining its contents
            // is left to the nested bind call.
            ActivityHomeBinding headerPanel = ActivityHomeBinding.bind(homeHeaderView);

            id = R.id.fx;
            GraphView graphView = (GraphView) ViewBindings.findChildViewById(rootView, id);
            if (graphView == null) {
                break missingId;
            }

            id = R.id.fy;
            GraphView secondGraph = (GraphView) ViewBindings.findChildViewById(rootView, id);
            if (secondGraph == null) {
                break missingId;
            }

            id = R.id.g5;
            ImageView pointerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pointerImage == null) {
                break missingId;
            }

            id = R.id.gy;
            SVGAImageView animationView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.hc;
            View ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }
            ItemHeaderBinding ratingPanel = ItemHeaderBinding.bind(ratingView);

            // The root cast sits between lookups, so a wrong root type surfaces as
            // ClassCastException only when every earlier lookup succeeded.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.i5;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.ka;
            View statsPanelView = ViewBindings.findChildViewById(rootView, id);
            if (statsPanelView == null) {
                break missingId;
            }
            StatsTextBinding statsPanel = StatsTextBinding.bind(statsPanelView);

            id = R.id.kg;
            View summaryPanelView = ViewBindings.findChildViewById(rootView, id);
            if (summaryPanelView == null) {
                break missingId;
            }
            SimpleRowBinding summaryPanel = SimpleRowBinding.bind(summaryPanelView);

            // R.id.m3 is looked up before R.id.m2, and when several children are missing, the one
            // earliest in this order is reported.
            id = R.id.m3;
            View infoPanelView = ViewBindings.findChildViewById(rootView, id);
            if (infoPanelView == null) {
                break missingId;
            }
            // InfoPanelBinding.bind throws its own NullPointerException if one of its ten children
            // is missing. That exception passes straight out of this method and bypasses the
            // labeled block, so the message names the inner id rather than R.id.m3.
            InfoPanelBinding infoPanel = InfoPanelBinding.bind(infoPanelView);

            id = R.id.m2;
            TubeSpeedometer speedometer = (TubeSpeedometer) ViewBindings.findChildViewById(rootView, id);
            if (speedometer == null) {
                break missingId;
            }

            id = R.id.mb;
            StartView startView = (StartView) ViewBindings.findChildViewById(rootView, id);
            if (startView == null) {
                break missingId;
            }

            id = R.id.mf;
            ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.nf;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.nw;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new MainActivityBinding((ConstraintLayout) rootView, bottomDrag, headerPanel,
                    graphView, secondGraph, pointerImage, animationView, ratingPanel, contentLayout,
                    iconImage, statsPanel, summaryPanel, infoPanel, speedometer, startView,
                    overlayLayout, toolbar, statusText);
        }
        // Reached only through a break. For example, if every lookup before R.id.mb succeeds but
        // that one returns null, id is R.id.mb here, and the message ends with its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
