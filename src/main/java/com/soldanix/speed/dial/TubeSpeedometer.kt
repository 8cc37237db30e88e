/*
 * Draws a tube-style speed gauge. The background arc, an inner gradient ring and the ticks or
 * marks are painted once into the background canvas. Each frame then paints a filled wedge and a
 * stroked arc, swept in proportion to the current speed, followed by the text, the indicator and
 * the foreground. The arc and wedge gradients are built from the current section and mode colours
 * and cached until the size or speed mode changes. The effects switch turns a blur glow on the arc
 * and on the indicator on or off.
 */
package com.soldanix.speed.dial

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import mobi.freeapp.internet.speed.test.R
import indicator.TubeIndicator

open class TubeSpeedometer @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : BaseSpeedometer(context, attrs, defStyleAttr) {
    
    /**
     * Kept so that readAttributes can apply the same setting again after the attributes are read.
     */
    private var withEffects = true
    
    /**
     * When true, onDraw also calls drawReadyState after both arcs are drawn.
     */
    var readyFlag = false
    
    val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val backPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    val mainRect = RectF()
    private val fillRect = RectF()
    private val gradientRect = RectF()

    private var mainGradient: SweepGradient? = null
    private var fillGradient: SweepGradient? = null

    init {
        initPaints()
        readAttributes(context, attrs)
    }

    private fun initPaints() {
        arcPaint.style = Paint.Style.STROKE
        backPaint.style = Paint.Style.STROKE
        backPaint.setColor(-13421773)
        gradientPaint.style = Paint.Style.STROKE
        fillPaint.style = Paint.Style.FILL
        // The blur mask filter set in setWithEffects needs software rendering, because
        // hardware-accelerated canvases on older Android versions ignore mask filters.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setWithEffects(withEffects)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes, the back colour set in initPaints stays.
        if (attrs == null) return
        
        val t = context.theme.obtainStyledAttributes(
            attrs, 
            R.styleable.TubeSpeedometer, 
            0, 0
        )
        // Reads index 0 of the TubeSpeedometer styleable; the current colour is the fallback when
        // the attribute is absent.
        backPaint.color = t.getColor(0, backPaint.color)
        t.recycle()
        setWithEffects(withEffects)
    }

    override fun applyDefaultWidth() {
        super.setSpeedometerWidth(dpToPx(13f))
    }

    override fun setupDefaults() {
        super.setBackgroundCircleColor(Color.TRANSPARENT)
        super.setIndicator(TubeIndicator(context))
        super.setMarksNumber(7)
        super.setTickNumber(9)
    }

    override fun drawBackground() {
        val canvas = createBackgroundCanvas()
        
        backPaint.strokeWidth = speedometerWidth
        // The stroke is centred on its rect, so it is inset by half its width plus padding to stay
        // inside the view. For example, width 13, padding 4 and size 200 give an inset of 10.5 and
        // a rect from 10.5 to 189.5.
        val halfWidth = speedometerWidth * 0.5f + padding
        mainRect.set(halfWidth, halfWidth, size - halfWidth, size - halfWidth)
        canvas.drawArc(mainRect, startDegree, endDegree - startDegree, false, backPaint)

        val strokeWidth = dpToPx(10f)
        gradientPaint.strokeWidth = strokeWidth
        // A vertical shader that fades to fully transparent (0) between 30% and 70% of the view
        // height, so the ring shows mainly in its upper part.
        gradientPaint.shader = LinearGradient(
            0f, 0f, 0f, measuredHeight.toFloat(),
            intArrayOf(436987094, 0),
            floatArrayOf(0.3f, 0.7f),
            Shader.TileMode.CLAMP
        )

        // Inset by the full arc width, the padding and its own stroke so the ring sits inside the
        // main arc. With width 13, padding 4 and stroke 10, the inset is 27: the ring covers 22 to
        // 32 from the edge, and the arc covers 4 to 17.
        val gwHalfWidth = speedometerWidth + padding + strokeWidth
        gradientRect.set(gwHalfWidth, gwHalfWidth, size - gwHalfWidth, size - gwHalfWidth)
        canvas.drawArc(gradientRect, startDegree, endDegree - startDegree, false, gradientPaint)
        
        // Ticks win, so marks are drawn only when tickNumber is zero or less.
        if (tickNumber > 0) {
            drawTicks(canvas)
        } else {
            drawMarks(canvas)
        }
    }

    fun setSpeedometerBackColor(color: Int) {
        backPaint.color = color
        invalidateGauge()
    }

    fun updateGradients() {
        val section = currentSection
        
        // With no section the arc is drawn transparent and no gradient is built; a section makes
        // it opaque again.
        if (section == null) {
            arcPaint.color = Color.TRANSPARENT
            return
        }
        arcPaint.alpha = 255

        // Each gradient is built once and cached; setSpeedMode and a new size clear both to force a
        // rebuild.
        if (mainGradient == null) {
            // The stroke width is refreshed only when this gradient is rebuilt.
            arcPaint.strokeWidth = speedometerWidth
            
            val sweepGradient = SweepGradient(
                size / 2f, 
                size / 2f, 
                sectionColors(),
                sectionPositions()
            )
            
            val matrix = Matrix()
            // A SweepGradient starts at the 3 o'clock position. Rotating it by startDegree about
            // the centre lines up its position 0 with the start of the arc.
            matrix.setRotate(startDegree, size / 2f, size / 2f)
            sweepGradient.setLocalMatrix(matrix)
            
            mainGradient = sweepGradient
            arcPaint.shader = sweepGradient
        }

        if (fillGradient == null) {
            // Positions span a full turn, so fillEndColor is reached 288° after the start and is
            // held beyond that.
            val fillSweep = SweepGradient(
                size / 2f,
                size / 2f,
                intArrayOf(fillStartColor(), fillEndColor()),
                floatArrayOf(0f, 0.8f)
            )

            val matrix = Matrix()
            matrix.setRotate(startDegree, size / 2f, size / 2f)
            fillSweep.setLocalMatrix(matrix)
            
            fillGradient = fillSweep
            fillPaint.shader = fillSweep
        }
    }

    fun refresh() {
        updateBackground()
        invalidate()
    }

    /**
     * A multiMode of 0 leaves the multi mode unchanged. Dropping both gradients makes the next
     * updateGradients rebuild them from the new mode's colours.
     */
    fun setSpeedMode(multiMode: Int = 0, runMode: Int) {
        if (multiMode != 0) {
            setMultiMode(multiMode)
        }
        mainGradient = null
        fillGradient = null
        setRunMode(runMode)
        indicator.applyMode(currentMode())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // This runs before any drawing so both paints carry the current shaders, or transparency
        // when there is no section.
        updateGradients()

        val position = offsetSpeed
        // offsetSpeed scales the angular range. For example, start 135, end 405 and position 0.5
        // give a sweep of 135°.
        val sweepAngle = (endDegree - startDegree) * position

        // The wedge's rect meets the inner edge of the main arc's stroke, so the fill ends where
        // the arc begins.
        fillRect.set(
            padding + speedometerWidth, 
            padding + speedometerWidth, 
            size - speedometerWidth - padding, 
            size - speedometerWidth - padding
        )
        
        // useCenter true draws a pie wedge from the centre. The arc is drawn next so that it lies
        // on top of the wedge's outer edge.
        canvas.drawArc(fillRect, startDegree, sweepAngle, true, fillPaint)
        canvas.drawArc(mainRect, startDegree, sweepAngle, false, arcPaint)

        if (readyFlag) {
            drawReadyState(canvas)
        }
        
        // The text, then the indicator, then the foreground are drawn last, so each one covers
        // whatever was drawn before it.
        drawSpeedText(canvas)
        drawIndicator(canvas, position)
        drawForeground(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // The background geometry and the gradients' centre depend on size, so they are rebuilt
        // whenever the size changes.
        drawBackground()
        mainGradient = null
        fillGradient = null
    }

    fun getSpeedometerBackColor(): Int {
        return backPaint.color
    }
    
    fun setWithEffects(withEffects: Boolean) {
        this.withEffects = withEffects
        
        // In the layout editor only the field is stored, and the indicator and blur setup are
        // skipped.
        if (isInEditMode) return
        
        indicator.setWithEffects(withEffects)
        
        if (withEffects) {
            // SOLID keeps the stroke itself opaque and adds a 13dp glow outside it.
            arcPaint.maskFilter = BlurMaskFilter(
                dpToPx(13f), 
                BlurMaskFilter.Blur.SOLID
            )
        } else {
            arcPaint.maskFilter = null
        }

        invalidateGauge()
    }
}
