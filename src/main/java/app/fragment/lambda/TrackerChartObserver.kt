/*
 * Reacts to a list emitted for one chart period, chosen by kind: 0 is day, 1 is week, anything
 * else is month. A non-empty list is stored in that period's list field on the fragment and drawn
 * into the shared chart view only when the matching tab is selected. A null or empty list hides
 * the chart layout. Each kind writes only its own field, so three observers can share one fragment
 * and one chart view.
 */
package app.fragment.lambda

import android.view.View
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.TrackByDay
import com.welvavik.pressure.tracker.bp.model.TrackByMonth
import com.welvavik.pressure.tracker.bp.ui.fragment.home.TrackerFragment

/**
 * The casts are unchecked because the element type of List<*> is not verified at runtime; a wrong
 * element type fails only when elements are read.
 */
@Suppress("UNCHECKED_CAST")
class TrackerChartObserver(private val fragment: TrackerFragment, private val kind: Int): (List<*>?)->Unit {
    fun renderChart(list: List<*>?) {
        val uiState = list

        // Null and empty lists are treated alike: both hide the chart.
        if (!uiState.isNullOrEmpty()) {
            fragment.binding.layoutChart.visibility = View.VISIBLE

            when (kind) {
                0 -> {
                    // toMutableList makes a new list, so the fragment keeps its own copy rather
                    // than the emitted list itself.
                    fragment.listDayRecord = uiState.toMutableList() as List<MyRecord>
                    // Tab positions 0, 1 and 2 match day, week and month. While another tab is
                    // showing, the data is stored but not drawn.
                    if (fragment.binding.tabLayout.selectedTabPosition == 0) {
                        val chartModel = fragment.configureColumnrangeChartDay(fragment.listDayRecord)
                        fragment.binding.bpChartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
                1 -> {
                    fragment.listWeekRecord = uiState.toMutableList() as List<TrackByDay>
                    if (fragment.binding.tabLayout.selectedTabPosition == 1) {
                        val chartModel = fragment.configureColumnrangeChartWeek(fragment.listWeekRecord)
                        fragment.binding.bpChartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
                else -> {
                    fragment.listMonthRecord = uiState.toMutableList() as List<TrackByMonth>
                    if (fragment.binding.tabLayout.selectedTabPosition == 2) {
                        val chartModel = fragment.configureColumnrangeChartMonth(fragment.listMonthRecord)
                        fragment.binding.bpChartView.aa_drawChartWithChartModel(chartModel)
                    }
                }
            }
        } else {
            fragment.binding.layoutChart.visibility = View.GONE
        }
    }

    override fun invoke(list: List<*>?) = renderChart(list)
}
