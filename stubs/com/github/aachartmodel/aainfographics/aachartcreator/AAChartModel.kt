// Stand-in for AAChartCore-Kotlin's chart model (not served): holds the options the app sets, readable back.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea

/**
 * Only two chart types exist here, while AAChartCore-Kotlin's AAChartType also offers others such
 * as Line, Bar and Pie.
 */
enum class AAChartType(val value: String) { Column("column"), Columnrange("columnrange") }

class AAChartModel {
    var chartType: AAChartType? = null
    var dataLabelsEnabled: Boolean? = null
    var yAxisTitle: String? = null
    var colorsTheme: Array<Any>? = null
    var categories: Array<String>? = null
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var series: Array<Any>? = null

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun dataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
    fun yAxisTitle(prop: String) = apply { yAxisTitle = prop }
    fun colorsTheme(prop: Array<Any>) = apply { colorsTheme = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun scrollablePlotArea(prop: AAScrollablePlotArea) = apply { scrollablePlotArea = prop }
    fun series(prop: Array<Any>) = apply { series = prop }
}

class AASeriesElement {
    var name: String? = null
    var borderRadius: Float? = null
    var colorByPoint: Boolean? = null
    var data: Array<Any>? = null

    fun name(prop: String) = apply { name = prop }
    fun borderRadius(prop: Float) = apply { borderRadius = prop }
    fun colorByPoint(prop: Boolean) = apply { colorByPoint = prop }
    fun data(prop: Array<Any>) = apply { data = prop }
}
