/*
 * Draws a smoothed line chart of speed samples with a gradient fill beneath it. Values arrive
 * either all at once through setData or one by one through pushSample, and both rebuild points by
 * placing each value at x = index × stepX and at a height of value × unitScale above the bottom,
 * then invalidate. Both rely on viewWidth and viewHeight, which onMeasure captures. runMode 2
 * selects the upload capacity, colors and height scale; any other value selects download. reset
 * clears the samples and scaling between runs.
 */
package com.soldanix.speed.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import mobi.freeapp.internet.speed.test.R
import com.soldanix.speed.data.SpeedSettings

class GraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var linePaint: Paint? = null
    private var fillPaint: Paint? = null
    private var linePath: Path? = null
    /**
     * Samples collected by pushSample; setData plots its own argument instead.
     */
    private var dataList: ArrayList<Float> = ArrayList()
    /**
     * Pixel positions rebuilt on every update and read only by drawGraph.
     */
    private var points: MutableList<PointF> = ArrayList()
    /**
     * Fraction of half the neighbour span used as the Bézier control-point offset.
     */
    private val smoothness = 0.36f
    /**
     * Sample slots across the width: 32 for download, 24 for upload.
     */
    private var downloadCapacity: Long = 32
    private var uploadCapacity: Long = 24
    /**
     * Value drawn at the top of the plot area, so the peak sample sits at scale × height.
     */
    var maxHeight = 0F
    private var unitScale = 0F
    private var stepX = 0F
    private var bottomInset = 0F
    private var viewHeight = 0F
    private var viewWidth = 0F
    /**
     * With upload scale 0.8, a peak of 40 gives maxHeight 50, putting the peak at 80% of the
     * height.
     */
    var scaleDownloadHeight = 1f
    var scaleUploadHeight = 0.8f
    var multiThread = 0
        set(value) {
            field = value
            // During init, readAttributes sets runMode before initPaints, so linePaint is still
            // null; initPaints applies the color afterwards.
            linePaint?.color = getGraphColor()
        }

    var runMode = 0
        set(value) {
            field = value
            linePaint?.color = getGraphColor()
        }

    // Run mode 2 is the upload graph
    private val capacity: Long
        get() {
            return if (runMode == 2) uploadCapacity else downloadCapacity
        }

    init {
        // 解析属性
        readAttributes(context, attrs)
        initPaints()
    }

    /**
     * Does not invalidate, so the cleared graph appears on the next draw.
     */
    fun reset() {
        dataList.clear()
        points.clear()
        maxHeight = 0F
        unitScale = 0F
        stepX = 0F
        scaleDownloadHeight = 1f
        scaleUploadHeight = 0.8f
    }

    fun dpToPixels(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 1dp at density 2.75 gives
        // 3.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun dpToPixelsF(dp: Float): Float {
        // Unlike dpToPixels, the 0.5 is kept: 2dp at density 2 gives 4.5.
        return (dp * context.resources.displayMetrics.density + 0.5f)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        attrs?.let {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphView, 0, 0)
            typedArray?.let {
                // Attribute index 0 sets the mode, defaulting to 1 (download).
                runMode = it.getInt(0, 1)
            }
        }
        typedArray?.recycle()
    }

    private fun initPaints() {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getGraphColor()
            strokeWidth = dpToPixels(1F).toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            maskFilter = BlurMaskFilter(dpToPixelsF(2F), BlurMaskFilter.Blur.SOLID)
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        linePath = Path()
        // The line's BlurMaskFilter is drawn on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun getGraphColor(): Int {
        return if (runMode == 2) {
            getUploadColor()
        } else {
            getDownloadColor()
        }
    }

    private fun getGraphColorShadow(): Int {
        return if (runMode == 2) {
            getUploadColorShadow()
        } else {
            getDownloadColorShadow()
        }
    }

    // Mode 0 picks the color by network type, mode 2 always uses the first color
    @ColorInt
    private fun getDownloadColor(): Int = when (multiThread) {
        0 -> if (SpeedSettings.instance.isMultiThread) -13959949 else -8849764
        2 -> -13959949
        else -> -8849764
    }

    @ColorInt
    private fun getUploadColor(): Int = when (multiThread) {
        0 -> if (SpeedSettings.instance.isMultiThread) -5857 else -25242
        2 -> -5857
        else -> -25242
    }

    @ColorInt
    private fun getDownloadColorShadow(): Int = when (multiThread) {
        0 -> if (SpeedSettings.instance.isMultiThread) -2144666381 else -2139556196
        2 -> -2144666381
        else -> -2139556196
    }

    @ColorInt
    private fun getUploadColorShadow(): Int = when (multiThread) {
        0 -> if (SpeedSettings.instance.isMultiThread) -2130712289 else -2130731674
        2 -> -2130712289
        else -> -2130731674
    }

    fun setData(
        dataList: ArrayList<Float>,
        maxHeight: Float,
        isUpload: Boolean = false
    ) {
        // An empty list is ignored. Shorter lists are padded in place by repeating the last value,
        // so the curve always spans the full width.
        if (dataList.size <= 0) return
        while (dataList.size < capacity) {
            dataList.add(dataList.last())
        }
        // Example: 100 for upload gives 100 / 0.8 = 125.
        this.maxHeight = maxHeight / (if (isUpload) scaleUploadHeight else scaleDownloadHeight)
        val availableWidth = viewWidth - paddingStart - paddingEnd
        val availableHeight = viewHeight - paddingTop - paddingBottom
        // With an available height of 200 and maxHeight 125, each unit is 1.6 px.
        unitScale = if (this.maxHeight > 0) {
            (availableHeight - bottomInset) / this.maxHeight
        } else {
            0f
        }
        // A capacity of 1 would divide by zero, so the whole width is used. Example: 310 px at
        // capacity 32 gives 10 px.
        stepX = if (capacity > 1) (availableWidth - 0) / (capacity - 1) else (availableWidth - 0)

        // 生成点集
        points.clear()
        dataList.forEach { data ->
            val x = paddingStart + points.size * stepX + 0
            val y = viewHeight - paddingBottom - data * unitScale - bottomInset
            points.add(PointF(x, y))
        }

        invalidate()
    }

    fun pushSample(currentData: Float, maxHeight: Float = 0f, isFinished: Boolean = false, isUpload: Boolean = false) {
        // Once capacity points are plotted, further samples are dropped.
        if (points.size >= capacity) return

        if (isFinished) {
            // A finishing sample fills every remaining slot so the curve reaches the right edge.
            while (dataList.size < capacity) {
                dataList.add(currentData)
            }
        } else {
            dataList.add(currentData)
            // A leading zero is stored but nothing is plotted yet, and maxHeight stays 0.
            if (currentData == 0f && dataList.size == 1) return
        }

        val scaleUpDown = if (isUpload) scaleUploadHeight else scaleDownloadHeight
        // A positive maxHeight argument is taken unscaled, and only when none is set yet.
        // Otherwise the ceiling grows with the samples: for upload, 40 gives 50, then 45 exceeds
        // 50 × 0.8 and gives 56.25.
        if (maxHeight > 0f) {
            if (this.maxHeight == 0f) {
                this.maxHeight = maxHeight
            }
        } else if (this.maxHeight == 0f) {
            if (currentData > 0) {
                this.maxHeight = currentData / scaleUpDown
            }
        } else {
            if (currentData > this.maxHeight * scaleUpDown) {
                this.maxHeight = currentData / scaleUpDown
            }
        }

        val availableWidth = viewWidth - paddingStart - paddingEnd
        val availableHeight = viewHeight - paddingTop - paddingBottom
        unitScale = if (this.maxHeight > 0) {
            (availableHeight - bottomInset) / this.maxHeight
        } else {
            0f
        }
        stepX = if (capacity > 1) (availableWidth - 0) / (capacity - 1) else (availableWidth - 0)

        // 生成点集
        points.clear()
        dataList.forEach { data ->
            val x = paddingStart + points.size * stepX + 0
            val y = viewHeight - paddingBottom - data * unitScale - bottomInset
            points.add(PointF(x, y))
        }

        invalidate()
    }

    /**
     * Joins the points with cubic Béziers. A segment's first control point reuses the offset
     * computed at the previous step (zero for the first segment). Its second control point backs
     * off by smoothness × half the span from the previous point to the next. Example: a span of 20
     * px gives an offset of 3.6 px. The last point uses itself as the next point.
     */
    fun drawGraph(canvas: Canvas) {
        if (points.size == 0 || linePath == null || linePaint == null || fillPaint == null) return

        linePath?.reset()
        linePath?.moveTo(points[0].x, points[0].y)

        var prevCpX = 0F
        var prevCpY = 0F

        for (i in 1 until points.size) {
            val currentPoint = points[i]
            val previousPoint = points[i - 1]

            val cpX1 = previousPoint.x + prevCpX
            val cpY1 = previousPoint.y + prevCpY

            val nextIndex = if (i + 1 < points.size) i + 1 else i
            val nextPoint = points[nextIndex]

            val nextDx = nextPoint.x - previousPoint.x
            val nextDy = nextPoint.y - previousPoint.y

            prevCpX = nextDx / 2 * smoothness
            prevCpY = nextDy / 2 * smoothness

            val cpX2 = currentPoint.x - prevCpX
            // Keep the curve flat when the first control point is already level with the point
            val cpY2 = if (cpY1 == currentPoint.y) cpY1 else currentPoint.y - prevCpY

            linePath?.cubicTo(cpX1, cpY1, cpX2, cpY2, currentPoint.x, currentPoint.y)
        }

        // The line is stroked before the path is extended down and closed, so the fill's vertical
        // and bottom edges get no stroke.
        canvas.drawPath(linePath!!, linePaint!!)

        // Headroom above the peak. For upload, maxHeight 50 leaves 10 units, so the gradient
        // starts at the peak; with download scale 1 it starts at paddingTop.
        val scale = maxHeight * (1 - if (runMode == 2) scaleUploadHeight else scaleDownloadHeight)
        val topStart = paddingTop + 0 + scale * unitScale
        val shader = LinearGradient(
            0f,
            topStart,
            0f,
            viewHeight - paddingBottom,
            intArrayOf(getGraphColorShadow(), Color.TRANSPARENT),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )

        fillPaint!!.shader = shader
        // The open curve is extended straight down to the baseline and closed into a fillable
        // area.
        linePath?.lineTo(points.last().x, viewHeight - paddingBottom - bottomInset)
        linePath?.lineTo(points.first().x, viewHeight - paddingBottom - bottomInset)
        linePath?.close()

        canvas.drawPath(linePath!!, fillPaint!!)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGraph(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Existing points are not repositioned here; a size change takes effect on the next
        // setData or pushSample.
        viewHeight = measuredHeight.toFloat()
        viewWidth = measuredWidth.toFloat()
    }

    companion object
}
