/*
 * Keeps a reference to its AddReminderActivity and declares no behaviour.
 */
package app.ui.listeners

import com.welvavik.pressure.tracker.bp.ui.activity.AddReminderActivity

class ReminderRepeatCallback(val activity: AddReminderActivity)
