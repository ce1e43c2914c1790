package app.fragment.lambda

import android.view.View
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment

/**
 * Kind picks the period: 0 day, 1 week, anything else month. Each stores its own list and redraws
 * only while its tab is selected.
 */
class TrackerChartObserver(private val fragment: TrackerFragment, private val kind: Int): (List<MyRecord>?)->Unit {
    fun renderChart(list: List<MyRecord>?) {
        val uiState = list

        // Null or empty input hides the chart area and leaves the stored lists unchanged.
        if (!uiState.isNullOrEmpty()) {
            fragment.binding.layoutChart.visibility = View.VISIBLE

            when (kind) {
                0 -> {
                    // toMutableList copies, so the stored list is separate from the emitted one.
                    fragment.listDayRecord = uiState.toMutableList()
                    if (fragment.binding.tabLayout.selectedTabPosition == 0) {
                        val chartModel = fragment.configureColumnrangeChartDay(fragment.listDayRecord)
                        fragment.binding.chartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
                1 -> {
                    fragment.listWeekRecord = uiState.toMutableList()
                    if (fragment.binding.tabLayout.selectedTabPosition == 1) {
                        val chartModel = fragment.configureColumnrangeChartWeek(fragment.listWeekRecord)
                        fragment.binding.chartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
                else -> {
                    fragment.listMonthRecord = uiState.toMutableList()
                    if (fragment.binding.tabLayout.selectedTabPosition == 2) {
                        val chartModel = fragment.configureColumnrangeChartMonth(fragment.listMonthRecord)
                        fragment.binding.chartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
            }
        } else {
            fragment.binding.layoutChart.visibility = View.GONE
        }
    }

    override fun invoke(list: List<MyRecord>?) = renderChart(list)
}
