/*
 * Holds one HistoriesFragment reference and declares no behavior of its own.
 */
package app.fragment.lambda

import com.welvavik.pressure.tracker.bp.ui.fragment.home.HistoriesFragment

class RecordCallback(val fragment: HistoriesFragment)
