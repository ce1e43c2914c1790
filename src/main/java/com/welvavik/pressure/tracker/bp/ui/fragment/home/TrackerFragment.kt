/*
 * Shows one blood pressure reading, picked by a display mode the user cycles with next and
 * previous buttons, plus a column-range chart of systolic-to-diastolic spans switched by Day, Week
 * and Month tabs. The summary values are read straight from the shared TrackerViewModel, while the
 * chart data arrives through three LiveData streams handed to TrackerChartObserver with indexes 0,
 * 1 and 2. The tab listener redraws bpChartView from listDayRecord, listWeekRecord and
 * listMonthRecord using the three configure methods. Adding a record goes through an activity
 * result launcher, and an OK result refreshes the summary. Everything touches binding, so it works
 * only between onCreateView and the view's destruction.
 */
package com.welvavik.pressure.tracker.bp.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.welvavik.pressure.tracker.bp.R
import com.welvavik.pressure.tracker.bp.model.MyRecord
import com.welvavik.pressure.tracker.bp.model.TrackByDay
import com.welvavik.pressure.tracker.bp.model.TrackByMonth
import com.welvavik.pressure.tracker.bp.ui.activity.AddRecordActivity
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import com.google.android.material.tabs.TabLayout
import databinding.FragmentTrackerBinding
import java.text.SimpleDateFormat
import java.util.Locale
import app.settings.AvatarShape
import showcase.FancyShowCaseView
import showcasecore.FancyShowCaseBuilder
import showcasecore.ShowCaseViewBinder
import app.fragment.lambda.RecordDisplayType
import app.fragment.lambda.ShowCaseListener
import app.fragment.lambda.TrackerChartObserver
import app.viewmodel.TrackerViewModel
import app.viewmodel.ViewModelFactory
import com.welvavik.pressure.tracker.bp.MyApplication

class TrackerFragment : Fragment() {
    /**
     * Current summary mode, read by displayRecord and stepped by the next and previous handlers;
     * it is a plain field, so a recreated fragment starts again at LATEST.
     */
    private var typeRecordDisplay: RecordDisplayType = RecordDisplayType.LATEST

    lateinit var binding: FragmentTrackerBinding
    /**
     * Read by TabSelectedListener when a tab is chosen; the lists start empty, so a chart drawn
     * before data arrives has no columns.
     */
    var listDayRecord: List<MyRecord> = mutableListOf()
    var listWeekRecord: List<TrackByDay> = mutableListOf()
    var listMonthRecord: List<TrackByMonth> = mutableListOf()
    lateinit var mFancyShowCaseView: FancyShowCaseView

    /**
     * Registered as a property initializer because the launcher must exist before the fragment is
     * created; the callback forwards to handleLauncherResult.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleLauncherResult(it)
        }
    /**
     * Scoped to the host activity, so every fragment in that activity that asks for
     * TrackerViewModel this way gets the same instance.
     */
    private val trackerViewModel: TrackerViewModel by activityViewModels { ViewModelFactory((requireActivity().application as MyApplication).repository, 2) }

    companion object {
        @JvmStatic
        fun newInstance(): TrackerFragment {
            return TrackerFragment()
        }

        private const val TAG = "1TrackerFragment"
    }

    /**
     * Only RESULT_OK refreshes the summary text; a cancelled add leaves it as it was, and the
     * chart is left to the LiveData observers.
     */
    private fun handleLauncherResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                displayRecord()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each average is cut to an Int before display, truncating rather than rounding, so 120.8
     * shows as "120".
     */
    private fun display24hAverageRecord() {
        val averageLast24Hours = trackerViewModel.getAverageLast24Hours()
        showRecord(
            averageLast24Hours.avgSystolic.toInt().toString(),
            averageLast24Hours.avgDiastolic.toInt().toString(),
            averageLast24Hours.avgPulse.toInt().toString()
        )
    }

    /**
     * The three averages are fetched by separate calls and each truncated the same way.
     */
    private fun displayAverageRecord() {
        val averageSystolic = trackerViewModel.getAverageSystolic()
        val averageDiastolic = trackerViewModel.getAverageDiastolic()
        val averagePulse = trackerViewModel.getAveragePulse()
        showRecord(
            averageSystolic.toInt().toString(),
            averageDiastolic.toInt().toString(),
            averagePulse.toInt().toString()
            )
    }

    /**
     * When getLowestRecord returns null the three text views keep whatever they showed before,
     * though displayRecord still updates the mode label.
     */
    private fun displayMinSystolicRecord() {
        val record = trackerViewModel.getLowestRecord()
        if (record != null) {
            showRecord(
                record.systolic.toString(), record.diastolic.toString(), record.pulse.toString()
            )
        }
    }

    /**
     * Same null handling as the lowest-record case: no record leaves the previous numbers on
     * screen.
     */
    private fun displayMaxSystolicRecord() {
        val record = trackerViewModel.getHighestRecord()
        if (record != null) {
            showRecord(
                record.systolic.toString(), record.diastolic.toString(), record.pulse.toString()
            )
        }
    }

    /**
     * Used for the default LATEST mode, so this is what the first displayRecord call in
     * onViewCreated shows.
     */
    private fun displayLatestRecord() {
        val record = trackerViewModel.getLatestRecord()
        if (record != null) {
            showRecord(
                record.systolic.toString(), record.diastolic.toString(), record.pulse.toString()
            )
        }
    }

    /**
     * Single place that writes the three reading text views; every display mode funnels through
     * here.
     */
    private fun showRecord(systolic: String, diastole: String, pulse: String) {
        binding.apply {
            tvSystolic.text = systolic
            tvDiastolic.text = diastole
            tvPulse.text = pulse
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = FragmentTrackerBinding.inflate(inflater, container, false)
        return binding.root
    }
    private fun onAddRecordClick(view: View) {
        val intent = Intent(requireContext(), AddRecordActivity::class.java)
        launcher.launch(intent)
    }
    /**
     * Steps forward through RecordDisplayType.entries and wraps from the last entry back to the
     * first, then redraws the summary.
     */
    private fun onNextRecordTypeClick(view: View) {
        val values = RecordDisplayType.entries
        var targetIndex = values.indexOf(typeRecordDisplay)
        targetIndex = if (targetIndex == values.size - 1) {
            0
        } else {
            targetIndex + 1
        }
        typeRecordDisplay = values[targetIndex]
        displayRecord()
    }
    /**
     * displayRecord runs first so the summary is filled before the tutorial overlay appears; tabs
     * are built before observers start so chart updates have a tab bar to match.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayRecord()
        showCaseView()
        // Initialize TabLayout
        initTabLayout()
        observeViewModel()


        binding.btnAddRecord.setOnClickListener { view -> onAddRecordClick(view) }
        binding.btnNext.setOnClickListener { view -> onNextRecordTypeClick(view) }
        binding.btnPrevious.setOnClickListener { view -> onPreviousRecordTypeClick(view) }

    }
    /**
     * Mirrors the next handler: index 0 is swapped for size so the shared "minus one" lands on the
     * last entry; from index 2 it moves to values[1], from 0 to values[size - 1].
     */
    private fun onPreviousRecordTypeClick(view: View) {
        val values = RecordDisplayType.entries
        var targetIndex = values.indexOf(typeRecordDisplay)
        targetIndex = if (targetIndex == 0) {
            values.size
        } else {
            targetIndex
        }

        typeRecordDisplay = values[targetIndex-1]
        displayRecord()
    }
    /**
     * Tab labels here must match the strings compared in TabSelectedListener.onTabSelected; the
     * listener is attached only after the tabs exist, so it reacts to later selections.
     */
    private fun initTabLayout() {
        // Set up the TabLayout
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText("Day")
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText("Week")
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText("Month")
        )
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
    }
    /**
     * Observers use viewLifecycleOwner, so they stop with the view and are registered again each
     * time onViewCreated runs.
     */
    private fun observeViewModel() {
        // Each observer stores its list and draws into bpChartView only while its tab is selected.
        trackerViewModel.statisticsByDayOrWeek.observe(this.viewLifecycleOwner) { data ->
            Log.d(TAG, "observeViewModel: CollectStatisticsContinuation $data")
            // Index 0 pairs the day-or-week statistics stream with the first tab; 1 and 2 below
            // pair the weekly and monthly summaries with the Week and Month tabs.
            TrackerChartObserver(this, 0).invoke(data)
        }
        // Start collecting weekly summary

        trackerViewModel.summaryDataWeekly.observe(this.viewLifecycleOwner){ data ->
            Log.d(TAG, "observeViewModel: DailySummaryCollector $data")

            TrackerChartObserver(this, 1).invoke(data)
        }

        // Start collecting monthly summary

        trackerViewModel.summaryDataMonthly.observe(this.viewLifecycleOwner){data->
            Log.d(TAG, "observeViewModel: MonthlySummaryCollector $data")

            TrackerChartObserver(this, 2).invoke(data)
        }


    }

    // TabSelectedListener to respond to tab selection events
     class TabSelectedListener(private val trackerFragment: TrackerFragment) :
        TabLayout.OnTabSelectedListener {
        /**
         * The tab is identified by its visible text, so renaming a label in initTabLayout without
         * changing it here stops that tab from redrawing.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {


            when (tab.text.toString()) {
                "Day" -> {
                    trackerFragment.binding.bpChartView.aa_drawChartWithChartModel((trackerFragment.configureColumnrangeChartDay(
                        trackerFragment.listDayRecord
                    ))
                    )
                    trackerFragment.binding.bpChartView.aa_drawChartWithChartModel((trackerFragment.configureColumnrangeChartDay(
                        trackerFragment.listDayRecord
                    ))
                    )
                    // Show day data

                }

                "Week" -> {
                    trackerFragment.binding.bpChartView.aa_drawChartWithChartModel((trackerFragment.configureColumnrangeChartWeek(
                        trackerFragment.listWeekRecord
                    ))
                    )
                    // Show week data

                }

                "Month" -> {
                    trackerFragment.binding.bpChartView.aa_drawChartWithChartModel((trackerFragment.configureColumnrangeChartMonth(
                        trackerFragment.listMonthRecord
                    ))
                    )
                    // Show month data

                }
            }
        }

        /**
         * Nothing to undo on deselection, since the next selected tab redraws the whole chart.
         */
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Do nothing
        }

        /**
         * Re-tapping the current tab does not redraw it; only a change of tab rebuilds the chart.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
            // Do nothing
        }
    }


    /**
     * Builds one column per record: its level name picks the color, its time becomes the category
     * and [systolic, diastolic] gives the column's two ends. A reading at 09:05 is labelled
     * "9:05", since "H" has no leading zero. colorByPoint with colorsTheme gives each column its
     * own level color in list order, and an empty list yields a chart with no columns.
     */
    fun configureColumnrangeChartDay(list: List<MyRecord>): AAChartModel {
        Log.d(TAG, "initChartView: ")
        val sizeList = list.size
        val valueLevelTrack = arrayOfNulls<String>(sizeList)
        val colors = arrayOfNulls<String>(sizeList)
        val categories = arrayOfNulls<String>(sizeList)
        val values = Array(sizeList) { Array<Int?>(2) { 0 } }
        val formatter = SimpleDateFormat("H:mm", Locale.getDefault())
        for (i in list.indices) {
            valueLevelTrack[i] = list[i].getLevelTrackNameValue(requireContext())
            colors[i] = convertLevelTrackNameToColor(valueLevelTrack[i]!!)
            categories[i] = formatter.format(list[i].dateTime)
            values[i][0] = list[i].systolic
            values[i][1] = list[i].diastolic
        }

        val model = AAChartModel()
            .chartType(AAChartType.Columnrange)
            .dataLabelsEnabled(true)
            .yAxisTitle("mmHg")
            .colorsTheme(colors.map { it as Any }.toTypedArray())
            .categories(categories.filterNotNull().toTypedArray())

        // More than seven columns switch to a scrollable plot at least 500 wide, with
        // scrollPositionX 1 so the view opens at the right-hand, latest end.
        if (categories.size > 7) {
            model.scrollablePlotArea(
                AAScrollablePlotArea()
                    .minWidth(500)
                    .scrollPositionX(1f)
            )
        }
        return model.series(
            arrayOf(
                AASeriesElement()
                    .name("sys - dia")
                    .borderRadius(5f)
                    .colorByPoint(true)
                    .data(values.map { it as Any }.toTypedArray())
            )
        )
    }

    /**
     * Same layout as the day chart, but each entry is a per-day summary labelled by
     * getNameDateDisplayByWeek, with rounder column corners.
     */
    fun configureColumnrangeChartWeek(trackList: List<TrackByDay>): AAChartModel {
        Log.d(TAG, "configureColumnrangeChartWeek: ")
        val sizeList = trackList.size
        val valueLevelTrack = Array(sizeList) { "" }
        val colors = Array(sizeList) { "" }
        val categories = Array(sizeList) { "" }
        val values = Array(sizeList) { arrayOfNulls<Any>(2) }
        for (i in trackList.indices) {
            valueLevelTrack[i] = trackList[i].getLevelTrackName(requireContext())
            colors[i] = convertLevelTrackNameToColor(valueLevelTrack[i])
            categories[i] = trackList[i].getNameDateDisplayByWeek()
            values[i][0] = trackList[i].systolic
            values[i][1] = trackList[i].diastolic
        }
        val model = AAChartModel()
            .chartType(AAChartType.Columnrange)
            .dataLabelsEnabled(true)
            .colorsTheme(colors.filterNotNull().toTypedArray())
            .categories(categories)

        // Same seven-column threshold as the day chart, opening scrolled to the right.
        if (categories.size > 7) {
            model.scrollablePlotArea(
                AAScrollablePlotArea()
                    .minWidth(500)
                    .scrollPositionX(1f)
            )
        }
        return model.series(
            arrayOf(
                AASeriesElement()
                    .name("sys - dia")
                    .colorByPoint(true)
                    .borderRadius(10f)
                    .data(
                        values.filterNotNull()
                            .toTypedArray()
                    )
            )
        )
    }

    /**
     * Monthly counterpart of the week chart, with categories from getNameDateDisplayByMonth;
     * colors and ranges are built the same way.
     */
    fun configureColumnrangeChartMonth(trackList: List<TrackByMonth>): AAChartModel {
        Log.d(TAG, "configureColumnrangeChartMonth: ")
        val sizeList = trackList.size
        val valueLevelTrack = Array(sizeList) { "" }
        val colors = Array(sizeList) { "" }
        val categories = Array(sizeList) { "" }
        val values = Array(sizeList) { arrayOfNulls<Any>(2) }
        for (i in trackList.indices) {
            valueLevelTrack[i] = trackList[i].getLevelTrackName(requireContext())
            colors[i] = convertLevelTrackNameToColor(valueLevelTrack[i])
            categories[i] = trackList[i].getNameDateDisplayByMonth()
            values[i][0] = trackList[i].systolic
            values[i][1] = trackList[i].diastolic
        }
        val model = AAChartModel()
            .chartType(AAChartType.Columnrange)
            .dataLabelsEnabled(true)
            .colorsTheme(colors.filterNotNull().toTypedArray())
            .categories(categories)

        // Same seven-column scroll rule as the other two charts.
        if (categories.size > 7) {
            model.scrollablePlotArea(
                AAScrollablePlotArea()
                    .minWidth(500)
                    .scrollPositionX(1f)
            )
        }
        return model.series(
            arrayOf(
                AASeriesElement()
                    .name("sys - dia")
                    .colorByPoint(true)
                    .borderRadius(10f)
                    .data(
                        values.filterNotNull()
                            .toTypedArray()
                    )
            )
        )
    }

    /**
     * Compares against localized strings fetched at call time, so the level name must come from
     * the same resources and locale, and the fragment must be attached for getString. Any
     * unmatched name falls back to green, the same as Normal.
     */
    fun convertLevelTrackNameToColor(levelTrackName: String): String {
        return when (levelTrackName) {
            getString(R.string.stg_level_hypertension_stage1) -> "#F5CA44" // Yellow

            getString(R.string.stg_level_Normal) -> "#24AC78" // Green
            getString(R.string.stg_level_hypertension_stage_severe) -> "#C5141A" // Red

            getString(R.string.stg_level_hypotension) -> "#3C9CFF" // Blue
            // Orange
            getString(R.string.stg_level_hypertension_stage2) -> "#FF942D"

            // Red-orange for prehypertension.
            getString(R.string.stg_level_prehypertension) -> "#FF5B1C"
            else -> "#24AC78" // Default color if no match is found
        }
    }

    /**
     * Focuses a rounded-rectangle highlight on the add button with the tutorial card layout after
     * a 300 ms delay, closes on touch, and reports events to ShowCaseListener; the view is kept in
     * mFancyShowCaseView.
     */
    private fun showCaseView() {
        val builder = FancyShowCaseBuilder()
            .focusOn(binding.btnAddRecord)
            .closeOnTouch(true)
            .focusShape(AvatarShape.ROUNDED_RECTANGLE)
            .customView(R.layout.tutorial_tracker_card)
            .listener(ShowCaseListener(this))
            .delay(300)
            .id("132")
            .enabled(true)
        mFancyShowCaseView = FancyShowCaseView(requireActivity(), builder, ShowCaseViewBinder())
        mFancyShowCaseView.show()
    }

    /**
     * Dispatches on the current mode to fill the three readings, then labels it with the enum
     * constant's raw name rather than a localized string.
     */
    private fun displayRecord() {
        when (typeRecordDisplay) {
            RecordDisplayType.DISPLAY_4H_AVERAGE -> display24hAverageRecord()
            RecordDisplayType.LATEST -> displayLatestRecord()
            RecordDisplayType.LOWEST_RECORD -> displayMinSystolicRecord()
            RecordDisplayType.HIGHEST_RECORD -> displayMaxSystolicRecord()
            RecordDisplayType.AVERAGE_RECORD -> displayAverageRecord()
        }
        binding.tvRecordType.text = typeRecordDisplay.name
    }
}
