/*
 * Keeps the speed value and its mapping onto the dial, and supplies drawing helpers for
 * subclasses, which fill in the three abstract hooks. onDraw paints the bitmap that
 * createBackgroundCanvas last made, so background content reaches the screen by drawing into the
 * canvas that call returns. invalidateGauge rebuilds that background once the view has a size.
 * speedTo animates currentSpeed, offsetSpeed turns it into a 0 to 1 position along the arc, and
 * drawIndicator turns that position into an angle. The two mode fields pick the one colour that
 * the sections, ring, hub and fill colours all use.
 */
package com.soldanix.speed.dial

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.soldanix.speed.data.SpeedSettings
import indicator.TubeIndicator
import mobi.freeapp.internet.speed.test.R
import section.Section
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * The dial: a 270-degree arc whose ticks are the values of the scale at equal steps, so the speed moves along
 * the arc piece by piece between them. The track and ticks are drawn once into a background bitmap by
 * drawBackground; the arc, needle and texts on every frame. Colours follow the connection mode (2 multi, 1
 * single) and the run mode (1 download, 2 upload).
 */
abstract class BaseSpeedometer(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    /**
     * Paint for the speed text; init sets it to 28dp, and speedTextSize changes it.
     */
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    /**
     * Shared by tick labels, mark lines and the unit text, so its textSize also sets the label
     * radius and the spacing of the unit.
     */
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        textAlign = Paint.Align.CENTER
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by drawReadyState and drawForeground, so each of them sets style and colour before
     * drawing.
     */
    private val modePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null until createBackgroundCanvas runs; onDraw skips it until then.
     */
    private var backgroundBitmap: Bitmap? = null
    private var animator: ValueAnimator? = null

    var indicator = TubeIndicator(context)
        private set
    val sections = ArrayList<Section>()
    var speedometerWidth = 0f
        private set
    val padding = 0f
    /**
     * Degrees clockwise from the positive x axis, since the canvas's y points down: 135 is lower
     * left, 270 the top and 405 (45) lower right, a 270-degree sweep.
     */
    val startDegree = 135f
    val endDegree = 405f
    var tickNumber = 0
        private set
    private var marksNumber = 0
    /**
     * Speed at each tick, rising; offsetSpeed and drawTicks both read it, so index i is the value
     * shown at tick i.
     */
    private var scale = intArrayOf(0, 100)
    var minSpeed = 0
    var maxSpeed = 100
    var currentSpeed = 0f
        private set
    private var unit = ""
    /**
     * Read once at construction; setMultiMode changes it afterwards.
     */
    private var multiMode = SpeedSettings.instance.connectionType
    /**
     * 2 selects the upload colours, and any other value selects the download ones.
     */
    private var runMode = 1
    var withTremble = true
    /**
     * Gets the tick index and its scale value; the default prints the value truncated to an
     * integer.
     */
    var onPrintTickLabel: (Int, Float) -> CharSequence = { _, tick -> tick.toInt().toString() }
    var speedTextListener: (Float) -> CharSequence = { speed -> speed.toString() }
    var speedTextSize: Float
        get() = textPaint.textSize
        set(value) {
            textPaint.textSize = value
            invalidate()
        }

    /**
     * Side of the square the dial is drawn in; 0 before layout.
     */
    val size: Int
        get() = min(width, height)

    // Where the current speed sits along the arc, 0 to 1, following the scale's steps.
    val offsetSpeed: Float
        get() {
            // Example: with scale [0, 5, 10, 50, 100] and speed 30, the loop stops at i = 3 (30 ≤
            // 50), part = (30 − 10) / (50 − 10) = 0.5, and the result is (2 + 0.5) / 4 = 0.625. A
            // speed at or below the first value gives 0, and one above the last gives 1.
            if (currentSpeed <= scale.first()) return 0f
            for (i in 1 until scale.size) {
                if (currentSpeed <= scale[i]) {
                    val part = (currentSpeed - scale[i - 1]) / (scale[i] - scale[i - 1])
                    return (i - 1 + part) / (scale.size - 1)
                }
            }
            return 1f
        }

    /**
     * With the single full-arc section that buildSections makes, any offset from 0 to 1 falls in
     * it; the result is null only when sections is empty or leaves a gap.
     */
    val currentSection: Section?
        get() = sections.firstOrNull { offsetSpeed in it.startOffset..it.endOffset }

    /**
     * These hooks run inside this constructor, before any subclass property initializer, so
     * overrides see subclass fields at their default values.
     */
    init {
        textPaint.textSize = dpToPx(28f)
        tickPaint.textSize = dpToPx(11f)
        applyDefaultWidth()
        setupDefaults()
        buildSections()
    }

    protected abstract fun applyDefaultWidth()

    protected abstract fun setupDefaults()

    protected abstract fun drawBackground()

    fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density

    /**
     * This setter and the next few only store values without redrawing; invalidateGauge makes the
     * background pick them up.
     */
    fun setSpeedometerWidth(width: Float) {
        speedometerWidth = width
    }

    fun setBackgroundCircleColor(color: Int) {
        circlePaint.color = color
    }

    fun setIndicator(indicator: TubeIndicator) {
        this.indicator = indicator
    }

    fun setMarksNumber(number: Int) {
        marksNumber = number
    }

    fun setTickNumber(number: Int) {
        tickNumber = number
    }

    /**
     * Redraws the background so the tick labels follow the new table.
     */
    fun setScaleSpeed(table: IntArray) {
        scale = table
        invalidateGauge()
    }

    fun setUnit(unit: String) {
        this.unit = unit
        invalidate()
    }

    /**
     * Rebuilds the sections in the new colour but does not invalidate; the same holds for
     * setRunMode.
     */
    fun setMultiMode(mode: Int) {
        multiMode = mode
        buildSections()
    }

    fun setRunMode(mode: Int) {
        runMode = mode
        buildSections()
    }

    // The colour of the current mode.
    fun currentMode(): Int = ContextCompat.getColor(
        context,
        if (runMode == 2) {
            if (multiMode == 2) R.color.upload_multi_color else R.color.upload_single_color
        } else {
            if (multiMode == 2) R.color.download_multi_color else R.color.download_single_color
        }
    )

    /**
     * Replaces every section, including ones added through addSections, with one section across
     * the whole arc.
     */
    private fun buildSections() {
        clearSections()
        addSections(listOf(Section(0f, 1f, currentMode())))
    }

    fun clearSections() {
        sections.clear()
    }

    fun addSections(list: List<Section>) {
        sections.addAll(list)
    }

    // Two stops per section; positions are fractions of the full circle, as a sweep gradient takes them.
    fun sectionColors(): IntArray = sections.flatMap { listOf(it.color, it.color) }.toIntArray()

    /**
     * Example: the single section 0 to 1 gives positions 0 and 0.75, since the arc spans 270 of
     * 360 degrees.
     */
    fun sectionPositions(): FloatArray = sections.flatMap { listOf(it.startOffset, it.endOffset) }
        .map { it * (endDegree - startDegree) / 360f }.toFloatArray()

    /**
     * The mode colour with its alpha cleared to 0, so fully transparent.
     */
    fun fillStartColor(): Int = currentMode() and 0x00FFFFFF

    /**
     * The same colour with alpha byte 0x66 of 0xFF, about 40% opaque; together with fillStartColor
     * this gives a fade from clear to tinted.
     */
    fun fillEndColor(): Int = (currentMode() and 0x00FFFFFF) or 0x66000000

    /**
     * Moves the speed to speed (kept within minSpeed and maxSpeed) over moveDuration ms.
     */
    fun speedTo(speed: Float, moveDuration: Long = 2000L) {
        // coerceIn throws if minSpeed exceeds maxSpeed. A running move is cancelled first so only
        // one animator writes currentSpeed, and the new move starts from wherever the old one left
        // it.
        val target = speed.coerceIn(minSpeed.toFloat(), maxSpeed.toFloat())
        animator?.cancel()
        if (moveDuration <= 0L) {
            currentSpeed = target
            invalidate()
            return
        }
        // Each frame stores the value and invalidates, so drawing reads currentSpeed rather than
        // the animator.
        animator = ValueAnimator.ofFloat(currentSpeed, target).apply {
            duration = moveDuration
            addUpdateListener {
                currentSpeed = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        // Cancel leaves currentSpeed at its last animated value; it does not jump to the target.
        animator?.cancel()
    }

    fun resetDial() {
        stop()
        // A zero duration takes the immediate branch in speedTo.
        speedTo(minSpeed.toFloat(), 0L)
    }

    // Starts a new background bitmap of the view's size, with the background circle drawn.
    fun createBackgroundCanvas(): Canvas {
        // createBitmap rejects a zero size, so before layout a 1×1 bitmap is made. Each call
        // replaces the stored bitmap, which onDraw paints at 0,0, so in a non-square view the dial
        // sits in the top-left corner.
        val bitmap = Bitmap.createBitmap(max(size, 1), max(size, 1), Bitmap.Config.ARGB_8888)
        backgroundBitmap = bitmap
        val canvas = Canvas(bitmap)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, circlePaint)
        return canvas
    }

    fun updateBackground() {
        drawBackground()
    }

    fun invalidateGauge() {
        // Skips building the background while the view has no size, but still invalidates.
        if (size > 0) updateBackground()
        invalidate()
    }

    fun drawTicks(canvas: Canvas) {
        // Labels sit inside the marks, twice the arc width plus one label height in from the edge.
        val radius = size / 2f - speedometerWidth * 2 - tickPaint.textSize
        for (i in 0 until tickNumber) {
            // Example: tickNumber 5 puts labels at 135, 202.5, 270, 337.5 and 405 degrees. With
            // tickNumber 1, max keeps the divisor at 1 and the label sits at the start.
            val angle = Math.toRadians((startDegree + (endDegree - startDegree) * i / max(tickNumber - 1, 1)).toDouble())
            // A tick beyond the scale's length shows the last scale value.
            val label = onPrintTickLabel(i, scale.getOrElse(i) { scale.last() }.toFloat())
            canvas.drawText(
                label.toString(),
                size / 2f + cos(angle).toFloat() * radius,
                size / 2f + sin(angle).toFloat() * radius + tickPaint.textSize / 3,
                tickPaint
            )
        }
    }

    fun drawMarks(canvas: Canvas) {
        val outer = size / 2f - speedometerWidth * 2
        // Inclusive range, so marksNumber + 1 lines, the last one at endDegree. Each line is 8dp
        // long and ends at the radius of the ring in drawReadyState.
        for (i in 0..marksNumber) {
            val angle = Math.toRadians((startDegree + (endDegree - startDegree) * i / max(marksNumber, 1)).toDouble())
            val dx = cos(angle).toFloat()
            val dy = sin(angle).toFloat()
            canvas.drawLine(
                size / 2f + dx * (outer - dpToPx(8f)), size / 2f + dy * (outer - dpToPx(8f)),
                size / 2f + dx * outer, size / 2f + dy * outer, tickPaint
            )
        }
    }

    // While a transfer is live, a thin ring in the mode's colour.
    fun drawReadyState(canvas: Canvas) {
        modePaint.style = Paint.Style.STROKE
        modePaint.strokeWidth = dpToPx(2f)
        modePaint.color = currentMode()
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - speedometerWidth * 2, modePaint)
    }

    fun drawSpeedText(canvas: Canvas) {
        // The speed text sits at three quarters of the height, and the unit one and a half label
        // heights below it.
        canvas.drawText(speedTextListener(currentSpeed).toString(), size / 2f, size * 0.75f, textPaint)
        canvas.drawText(unit, size / 2f, size * 0.75f + tickPaint.textSize * 1.5f, tickPaint)
    }

    fun drawIndicator(canvas: Canvas, position: Float) {
        // position is a 0 to 1 offset such as offsetSpeed; 0.625 gives 135 + 270 × 0.625 = 303.75
        // degrees.
        val degree = startDegree + (endDegree - startDegree) * position
        // The needle reaches out to one arc width inside the edge.
        indicator.draw(canvas, size / 2f, size / 2f, size / 2f - speedometerWidth, degree)
    }

    fun drawForeground(canvas: Canvas) {
        modePaint.style = Paint.Style.FILL
        modePaint.color = currentMode()
        // A 6dp hub dot at the centre in the mode colour.
        canvas.drawCircle(size / 2f, size / 2f, dpToPx(6f), modePaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is painted here until createBackgroundCanvas has made a bitmap.
        backgroundBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
