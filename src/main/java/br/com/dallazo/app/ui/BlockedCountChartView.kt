/*
 * Draws a ring chart of a blocked-call count: a full track circle, an arc filled in proportion to
 * the count over a scale that grows with it, the number in the centre and a label at the bottom.
 * setCount stores the value and requests a redraw, and onDraw recomputes geometry from the current
 * size on every pass. Height is fixed at 200dp while width follows the parent's measure spec.
 */
package br.com.dallazo.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import br.com.dallazo.app.R
import kotlin.math.max
import kotlin.math.min

/** Gráfico circular de bloqueados. */
class BlockedCountChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var count: Int = 0

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.escudo_field_bg)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.escudo_orange)
    }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.escudo_text)
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.escudo_muted)
        textSize = sp(11f)
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()

    fun setCount(value: Int) {
        // Negative values clamp to 0.
        count = max(0, value)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // The height ignores heightMeasureSpec.
        val h = dp(200).toInt()
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = dp(16)
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke

        val pad = dp(14)
        // The ring fits the smaller side minus 14dp padding on each side.
        val size = min(width.toFloat(), height.toFloat()) - pad * 2
        val cx = width / 2f
        // The centre is raised 6dp to leave room for the label near the bottom.
        val cy = height / 2f - dp(6)
        // Subtracting half the stroke keeps the stroke's outer edge inside the padded area.
        val radius = size / 2f - stroke / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)

        canvas.drawArc(oval, 0f, 360f, false, trackPaint)

        // The scale is count + 2 clamped to 5..20: count 1 gives 1/5 = 0.2, count 10 gives 10/12 ≈
        // 0.83, and count 25 gives 25/20, coerced to a full ring; the 0.06 floor always shows a
        // short arc.
        val scaleMax = max(5, min(count + 2, 20)).toFloat()
        val fraction = if (count == 0) 0.06f else (count / scaleMax).coerceIn(0.06f, 1f)
        val orange = ContextCompat.getColor(context, R.color.escudo_orange)
        val green = ContextCompat.getColor(context, R.color.escudo_teal_bright)
        // The gradient runs green to orange and back to green around the centre, and the shader is
        // cleared after drawing.
        progressPaint.shader = SweepGradient(cx, cy, intArrayOf(green, orange, green), null)

        canvas.save()
        // drawArc's 0° points to three o'clock, so rotating by -90° starts the arc at the top.
        canvas.rotate(-90f, cx, cy)
        canvas.drawArc(oval, 0f, 360f * fraction, false, progressPaint)
        canvas.restore()
        progressPaint.shader = null

        numberPaint.textSize = sp(36f)
        canvas.drawText(count.toString(), cx, cy + dp(10), numberPaint)
        canvas.drawText("bloqueados", cx, height - dp(12), labelPaint)
    }

    private fun dp(v: Int) = v * resources.displayMetrics.density
    private fun sp(v: Float) = v * resources.displayMetrics.scaledDensity
}
