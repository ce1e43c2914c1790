/*
 * Reminder storage: getById returns null when no reminder has that id, and getAll is observed
 * through LiveData.
 */
package app.data

import androidx.lifecycle.LiveData
import com.welvavik.pressure.tracker.bp.model.Reminder

interface ReminderDao {
    fun insert(reminder: Reminder)
    fun update(reminder: Reminder)
    fun delete(reminder: Reminder)
    fun getAll(): LiveData<List<Reminder>>
    fun getById(id: Long): Reminder?
}
