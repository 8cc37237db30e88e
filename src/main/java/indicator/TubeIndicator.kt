/*
 * Draws the needle as one round-capped stroke along a radius, with width and blur scaled by
 * display density. Colour and glow are set beforehand; draw takes the centre, the radius and an
 * angle in degrees.
 */
package indicator

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.cos
import kotlin.math.sin

/**
 * The dial's needle: a line from the inner part of the dial out to the arc, in the colour of the current mode.
 */
class TubeIndicator(context: Context) {
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }

    fun applyMode(color: Int) {
        paint.color = color
    }

    fun setWithEffects(withEffects: Boolean) {
        // A SOLID blur keeps the line opaque and adds a 6dp glow around it.
        paint.maskFilter = if (withEffects) BlurMaskFilter(6 * density, BlurMaskFilter.Blur.SOLID) else null
    }

    fun draw(canvas: Canvas, centerX: Float, centerY: Float, radius: Float, degree: Float) {
        val angle = Math.toRadians(degree.toDouble())
        val dx = cos(angle).toFloat()
        val dy = sin(angle).toFloat()
        // Runs from 40% of the radius out to the radius; with radius 100 it spans 40 to 100 from
        // the centre.
        canvas.drawLine(
            centerX + dx * radius * 0.4f, centerY + dy * radius * 0.4f,
            centerX + dx * radius, centerY + dy * radius, paint
        )
    }
}
