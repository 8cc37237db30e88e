/*
 * Draws a round start control: a blurred ring stroked with a gradient, plus a centered label whose
 * text is the current connect state string. Callers change what is shown through setConnectState,
 * and call updateTextColor after the SpeedSettings threading mode changes. While the view is
 * attached, a main-thread coroutine shrinks the ring briefly every 1.5 s to pulse it, but only
 * when the window is visible, the view is clickable and the state matches. onDraw rebuilds the
 * gradient shader and the text bounds only after they have been cleared.
 */
package com.soldanix.speed.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.codec.LongEncoder
import androidx.core.content.ContextCompat
import com.soldanix.speed.data.SpeedSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.freeapp.internet.speed.test.R

class StartView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {

    companion object {
        @JvmField
        val STATE_IDLE = LongEncoder.encodeLong(4534277757571886082L)
        @JvmField
        val STATE_CONNECTING = LongEncoder.encodeLong(4534277731802082306L)
    }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null means onDraw builds a new gradient from the padding box and the colors for the current
     * mode.
     */
    private var cachedShader: Shader? = null
    /**
     * Scales by display density, e.g. 6 dp at density 2.0 gives 12 px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    init {
        // Uses a software layer so the BlurMaskFilter on both paints is applied when drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        ringPaint.apply {
            strokeWidth = dpToPx(6f)
            style = Paint.Style.STROKE
            // SOLID blur keeps the stroke opaque and adds a 10 px glow outside it.
            maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.SOLID)
        }
        textPaint.apply {
            color = ContextCompat.getColor(
                context,
                if (SpeedSettings.instance.isMultiThread) R.color.multi_thread_color
                else R.color.single_thread_color
            )
            maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.SOLID)
            textSize = dpToPx(24f)
            typeface = Typeface.DEFAULT_BOLD
            isFakeBoldText = true
        }
    }

    fun updateTextColor() {
        textPaint.color = ContextCompat.getColor(
            context,
            if (SpeedSettings.instance.isMultiThread) R.color.multi_thread_color
            else R.color.single_thread_color
        )
        // Clearing the shader makes the next onDraw rebuild the ring gradient with the new mode's
        // colors.
        cachedShader = null
        invalidate()
    }

    /**
     * Pixels taken off the ring radius: 10 during a 200 ms pulse, otherwise 0.
     */
    private var pulseRadius = 0
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier loop so that a reattach never runs two pulse loops.
        loopJob?.cancel()
        // Periodically pulses the ring while the view is visible and clickable.
        loopJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isAttachedToWindow) return@launch
            delay(1500)
            while (true) {
                if (windowVisibility == VISIBLE && isClickable && connectState == LongEncoder.encodeLong(4534278212838419458L)) {
                    pulseRadius = 10
                    postInvalidate()
                    delay(200)
                    pulseRadius = 0
                    postInvalidate()
                }
                // Leaves the loop once detached, and onDetachedFromWindow also cancels the job.
                if (!isAttachedToWindow) return@launch
                delay(1500)
            }
        }
    }

    private var windowVisibility = VISIBLE
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Stored so the pulse loop skips pulsing while the window is hidden.
        windowVisibility = visibility
    }

    private var loopJob: Job? = null
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loopJob?.cancel()
        loopJob = null
    }

    /**
     * Also serves as the label, because onDraw draws this string unchanged.
     */
    private var connectState: String = LongEncoder.encodeLong(4534277942255479810L)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring is drawn only for this one encoded state; other states show just the label.
        if (connectState == LongEncoder.encodeLong(4534277886420904962L)) {
            if (cachedShader == null) {
                cachedShader = LinearGradient(
                    paddingStart.toFloat(),
                    paddingTop.toFloat(),
                    width - paddingEnd.toFloat(),
                    height - paddingBottom.toFloat(),
                    ContextCompat.getColor(context, if (SpeedSettings.instance.isMultiThread) R.color.start_button_shadow_color1 else R.color.single_thread_color),
                    ContextCompat.getColor(context, if (SpeedSettings.instance.isMultiThread) R.color.start_button_shadow_color2 else R.color.single_thread_color),
                    Shader.TileMode.CLAMP
                )
                ringPaint.shader = cachedShader
            }
            // Example: width 300, paddingStart 20 and a 12 px stroke give 150 - 20 - 12 = 118, or
            // 108 mid-pulse.
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                width / 2f - paddingStart - ringPaint.strokeWidth - pulseRadius,
                ringPaint
            )
        }

        // Zero marks stale bounds, so the label is measured once per state.
        if (textWidth == 0) {
            val bounds = Rect()
            textPaint.getTextBounds(connectState, 0, connectState.length, bounds)
            textWidth = bounds.width()
            textHeight = bounds.height()
        }
        // With height 300 and textHeight 40, the baseline lands at 170, which centers the text
        // vertically.
        canvas.drawText(
            connectState,
            (width - textWidth) / 2f,
            (height + textHeight) / 2f,
            textPaint
        )
    }

    fun setConnectState(state: String) {
        connectState = state
        // Resetting the width forces the new string to be measured on the next draw.
        textWidth = 0
        invalidate()
    }

    private var textWidth = 0
    private var textHeight = 0
}
