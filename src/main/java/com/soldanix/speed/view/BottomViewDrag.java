/*
 * Bottom sheet container: the first child is laid out at offsetTop inside this view, starting low
 * enough that only peekHeight pixels show, and a ViewDragHelper slides it between there and the
 * top. Touches reach the helper only in that peek band or while a drag is underway. Each helper
 * move clamps offsetTop and requests layout. On release, a fling or the position picks the end,
 * and computeScroll animates toward it.
 */
package com.soldanix.speed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import mobi.freeapp.internet.speed.test.R;

public class BottomViewDrag extends LinearLayout {
    public ViewDragHelper dragHelper;
    /**
     * Travel distance in pixels, recomputed on every layout as measured height minus peekHeight.
     */
    public int slideRange;
    /**
     * Child's top inside this view: 0 is fully open, and slideRange shows only the peek band.
     */
    public int offsetTop;
    public int peekHeight;
    public int altPeekHeight;
    public int dragState;
    public View contentView;
    public View overlayView;
    public MotionEvent lastEvent;
    /**
     * Velocity, in the pixels per second ViewDragHelper reports, past which a release follows the
     * fling direction instead of the position.
     */
    public final double flingThreshold = 800F;

    /**
     * Lets onLayout set the collapsed start only once, so later relayouts keep a dragged position.
     */
    public boolean offsetInitialized = false;
    public boolean expanded = false;
    public boolean useAltPeek = false;
    /**
     * While true, the peek band takes no touches, and a release that ends open is collapsed again.
     */
    public boolean netConnecting = false;

    public BottomViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPeekHeight(context, attrs);
    }

    public boolean collapse() {
        // True only when a slide actually starts; the invalidate then lets computeScroll drive it,
        // and if the child is already at slideRange nothing changes.
        boolean result = dragHelper.smoothSlideViewTo(
                contentView,
                0,
                slideRange
        );
        if (result) {
            expanded = false;
            ViewCompat.postInvalidateOnAnimation(this);
        }
        return result;
    }

    public void initPeekHeight(Context context, AttributeSet attrs) {

        float density = context.getResources().getDisplayMetrics().density;
        // 105 dp in pixels, e.g. density 3 gives 315.
        this.peekHeight = (int) (density * 105F);
    }

    public boolean isTouchInPeekArea(MotionEvent event) {
        if (netConnecting) return  false;
        // The band runs from the child's screen top down by the active peek height and is tested
        // against the touch's raw screen y, with both ends excluded.
        int[] contentLoc = new int[2];
        contentView.getLocationOnScreen(contentLoc);
        int top = contentLoc[1];
        int bot = top + (useAltPeek ? altPeekHeight : peekHeight);
        int y = (int) event.getRawY();
        return y > top && y < bot;
    }

    public boolean isDragging() {
        // drag helper state 1 (dragging) or 2 (settling)
        return dragState == ViewDragHelper.STATE_DRAGGING
                || dragState == ViewDragHelper.STATE_SETTLING;
    }

    public boolean isExpanded() { return expanded; }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves the settling child one step, and the posted frame repeats this until the helper
        // reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastEvent = event;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        this.contentView = getChildAt(0);
        this.overlayView = findViewById(R.id.ep);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        // A lift or cancel outside the peek band stops helper tracking and is not intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (!isTouchInPeekArea(event)) {
                dragHelper.cancel();
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // E.g. height 1000 with peek 210 gives a range of 790, so the collapsed child starts at
        // 790.
        slideRange = getMeasuredHeight() - peekHeight;
        if (!offsetInitialized) {
            offsetTop = slideRange;
            offsetInitialized = true;
        }
        // The child is placed in this view's own coordinates, so the view's position does not move it.
        contentView.layout(0, offsetTop, r - l, offsetTop + b - t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handled inside the peek band or while a drag or settle is underway, so a drag that
        // leaves the band keeps going.
        if (isTouchInPeekArea(ev) || isDragging()) {
            dragHelper.processTouchEvent(ev);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setNetConnecting(boolean mNetConnecting) {
        netConnecting = mNetConnecting;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        // Clearing the flag makes the next layout snap the child back to the collapsed position
        // for the new height.
        this.offsetInitialized = false;
        requestLayout();
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat vertical motion past touch slop as a drag.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The top passes through unchanged, and the bound is applied to offsetTop in
            // onViewPositionChanged.
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            dragState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // E.g. with range 790, -20 becomes 0 and 900 becomes 790, and the layout request then
            // places the child there.
            offsetTop = top < 0 ? 0 : top > slideRange ? slideRange : top;
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            boolean above;
            // A downward fling past the threshold, with xvel below yvel, collapses the sheet, and
            // the mirrored upward case opens it.
            if (yvel > flingThreshold && xvel < yvel) {
                above = true;
            } else if (yvel < -flingThreshold && xvel > yvel) {
                above = false;
            } else {
                // Otherwise the position decides: with range 790, two thirds is 526, so a release
                // at 600 collapses and one at 400 opens.
                above = offsetTop > slideRange * 2 / 3;
            }

            int bottom = above ? slideRange : 0;
            expanded = !above;

            // True while motion remains, and the frame request starts the computeScroll loop.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), bottom)) {
                ViewCompat.postInvalidateOnAnimation(BottomViewDrag.this);
            }

            if (netConnecting) {
                // collapse starts a new slide to slideRange, which replaces the open target just
                // chosen.
                if (expanded) collapse();
            }
        }

    }
}
