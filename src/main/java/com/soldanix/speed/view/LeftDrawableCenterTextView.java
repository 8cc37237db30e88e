/*
 * Text view that shifts its drawing so a left compound drawable and its text sit centered together
 * as one block.
 */
package com.soldanix.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LeftDrawableCenterTextView extends AppCompatTextView {
    public LeftDrawableCenterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawableLeft = this.getCompoundDrawables()[0];
        if (drawableLeft != null) {
            int textWidth = (int) getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            // E.g. width 300 with a block of 24+8+100+16=148 shifts the canvas right by 76 pixels,
            // and without a left drawable the text draws unshifted.
            int bodyWidth = drawableWidth + drawablePadding + textWidth + getPaddingStart();
            canvas.translate((getWidth() - bodyWidth) / 2.0F, 0);
        }
        super.onDraw(canvas);
    }
}
