/*
 * Holds one RemindFragment reference and declares no behavior of its own.
 */
package app.reminder

import com.welvavik.pressure.tracker.bp.ui.fragment.remind.RemindFragment

class ReminderCallback(val fragment: RemindFragment)
