/*
 * Draws a donut chart of per-brand totals, with the largest entry's name and percentage in the
 * centre and a one-row legend underneath. setData replaces the list and asks for a new layout and
 * redraw. Each onDraw recomputes the geometry from the current size into the shared rect and
 * reuses the preallocated paints. Slices start at the top and run clockwise, and each brand's
 * colour comes from colorForMarca.
 */
package br.com.dallazo.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import br.com.dallazo.app.R
import br.com.dallazo.app.data.OperadoraStat
import kotlin.math.min

class OperadorasChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val items = mutableListOf<OperadoraStat>()

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
        color = ContextCompat.getColor(context, R.color.escudo_field_bg)
    }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.escudo_text)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.escudo_muted)
        textAlign = Paint.Align.CENTER
        textSize = sp(11f)
    }
    private val legendPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = sp(11f)
        isFakeBoldText = true
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF()

    /**
     * Copies the entries into items, so later changes to the passed list are not drawn.
     */
    fun setData(data: List<OperadoraStat>) {
        items.clear()
        items.addAll(data)
        requestLayout()
        invalidate()
    }

    /**
     * Takes whatever width is offered and always reports a 200dp height, ignoring the height spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val hPx = dp(200f).toInt()
        setMeasuredDimension(w, hPx)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = dp(22f)
        arcPaint.strokeWidth = stroke
        trackPaint.strokeWidth = stroke

        val legendH = dp(28f)
        // The donut fits the smaller of width and the area above the legend, less a 16dp margin;
        // at density 1, 360x200 gives min(360, 172) - 16 = 156.
        val donutSize = (min(width.toFloat(), height.toFloat() - legendH) - dp(16f))
        val cx = width / 2f
        val cy = (height - legendH) / 2f + dp(4f)
        // Half the stroke is subtracted so the ring stays inside donutSize; with the 156 example,
        // the radius is 78 - 11 = 67.
        val radius = donutSize / 2f - stroke / 2f
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius)

        // The full track is drawn first, so the gaps between slices and the empty state still show
        // a ring.
        canvas.drawArc(rect, 0f, 360f, false, trackPaint)

        if (items.isEmpty()) {
            centerPaint.textSize = sp(13f)
            canvas.drawText("…", cx, cy + dp(4f), centerPaint)
            return
        }

        // The floor of 1 prevents division by zero when every total is zero or negative.
        val total = items.sumOf { it.total }.coerceAtLeast(1)
        var start = -90f
        for (item in items) {
            // Example: totals 30 and 10 give sweeps of 270 and 90. Slices under 0.5° are skipped
            // but still advance start, and each drawn arc is 1.5° short to leave a gap.
            val sweep = if (item.total <= 0) 0f else (item.total * 360f / total)
            if (sweep > 0.5f) {
                arcPaint.color = colorForMarca(item.marca)
                canvas.drawArc(rect, start, sweep - 1.5f, false, arcPaint)
            }
            start += sweep
        }

        // On ties, the first item with the largest total is chosen; percentual comes from the data
        // and is truncated to an integer.
        val lider = items.maxByOrNull { it.total }
        centerPaint.textSize = sp(20f)
        canvas.drawText(lider?.marca ?: "—", cx, cy - dp(2f), centerPaint)
        subPaint.textSize = sp(11f)
        canvas.drawText(
            (lider?.let { "${it.percentual.toInt()}%" } ?: "").ifBlank { "sem dados" },
            cx,
            cy + dp(14f),
            subPaint
        )

        // Legenda compacta abaixo do donut
        val lx = width / (items.size + 1f)
        // Legend slots are spaced at width/(n+1), with the dot 18dp and the text 10dp left of each
        // slot centre.
        items.forEachIndexed { index, item ->
            val sx = (index + 1) * lx
            val sy = height - dp(10f)
            dotPaint.color = colorForMarca(item.marca)
            canvas.drawCircle(sx - dp(18f), sy - dp(4f), dp(4f), dotPaint)
            legendPaint.color = ContextCompat.getColor(context, R.color.escudo_muted)
            canvas.drawText(item.marca, sx - dp(10f), sy, legendPaint)
        }
    }

    /**
     * Brand matching ignores case, and any unmatched brand gets the teal colour.
     */
    private fun colorForMarca(marca: String): Int {
        return when (marca.uppercase()) {
            "VIVO" -> ContextCompat.getColor(context, R.color.marca_vivo)
            "CLARO" -> ContextCompat.getColor(context, R.color.marca_claro)
            "TIM" -> ContextCompat.getColor(context, R.color.marca_tim)
            else -> ContextCompat.getColor(context, R.color.escudo_teal)
        }
    }

    private fun dp(v: Float) = v * resources.displayMetrics.density
    private fun sp(v: Float) = v * resources.displayMetrics.scaledDensity
}
