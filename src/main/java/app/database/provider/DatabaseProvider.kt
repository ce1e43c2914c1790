/*
 * Acts as a zero-argument function that builds app-wide objects: kind 0 returns the AppDatabase
 * from getDatabase, and any other kind returns a DataRepository over the application database's
 * record and reminder DAOs.
 */
package app.database.provider

import app.repository.DataRepository
import com.welvavik.pressure.tracker.bp.MyApplication
import com.welvavik.pressure.tracker.bp.data.room.AppDatabase
import kotlin.jvm.internal.Lambda

/**
 * Lambda(0) declares arity 0, matching the () -> Any it implements.
 */
class DatabaseProvider(
    private val application: MyApplication, private val kind: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val scope = application.appScope

                return AppDatabase.getDatabase(application)
            }

            else -> {

                return DataRepository(
                    application.database.recordDao(),
                    application.database.reminderDao()
                )
            }
        }
    }
}
