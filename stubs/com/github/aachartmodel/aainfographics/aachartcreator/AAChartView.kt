// Stand-in for AAChartCore-Kotlin's chart view (not served): keeps the last model and draws its column ranges.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Unlike the library's view, which is a WebView that draws the chart in script, this stub paints
 * the bars straight onto its canvas.
 */
class AAChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var aaChartModel: AAChartModel? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun aa_drawChartWithChartModel(chartModel: AAChartModel) {
        aaChartModel = chartModel
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val model = aaChartModel ?: return
        val data = (model.series?.firstOrNull() as? AASeriesElement)?.data ?: return
        val ranges = data.map { (it as Array<*>).map { v -> (v as Number).toFloat() } }
        val max = ranges.maxOfOrNull { it.max() } ?: return
        if (max <= 0f) return
        val w = width.toFloat() / ranges.size
        ranges.forEachIndexed { i, r ->
            paint.color = Color.parseColor(model.colorsTheme?.getOrNull(i) as? String ?: "#24AC78")
            canvas.drawRect(i * w + w / 4, height * (1 - r.max() / max), i * w + w * 3 / 4, height * (1 - r.min() / max), paint)
        }
    }
}
