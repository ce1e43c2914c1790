/*
 * Bundles the record and reminder DAOs; the records stream passes through unchanged.
 */
package app.repository

import app.data.RecordDao
import app.data.ReminderDao

class DataRepository(val recordDao: RecordDao, val reminderDao: ReminderDao) {
    fun getRecordsFlow() = recordDao.getAll()
}
