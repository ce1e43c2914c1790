/*
 * Declares a Room database with record and reminder DAOs and a single shared instance per process.
 */
package com.welvavik.pressure.tracker.bp.data.room

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.data.RecordDao
import app.data.ReminderDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
    abstract fun reminderDao(): ReminderDao

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Double-checked locking: @Volatile publishes INSTANCE, and the second check inside
            // synchronized stops two threads from each building one. Destructive fallback drops
            // all data when a schema version has no migration.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_records_db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
