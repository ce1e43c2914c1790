/*
 * Implements the Room database concretely. It builds the SQLite open helper through the configured
 * factory and tracks changes to record_table and table_reminder. It creates each DAO lazily on
 * first request. It declares that no type converters or auto-migrations are needed. opened
 * installs the database handle and starts invalidation tracking on it.
 */
package com.welvavik.pressure.tracker.bp.data.room

import app.data.EventBuilder
import app.data.RecordDao
import app.data.ReminderDao

import app.work.runner.SchemaDelegate

import app.data.RecordDao_Impl

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  /**
   * lazy builds the DAO on the first recordDao call and returns that same instance on every later
   * call.
   */
  private val _recordDao: Lazy<RecordDao> = lazy {
    RecordDao_Impl(this, 5)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    EventBuilder(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper runs the schema delegate's create and open callbacks, and the factory from
    // config builds the actual helper around it.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, SchemaDelegate(this, 1, 1),
        "e3b601f53abec1ab33309a2e2e0e964a", "eec5d2d247be30223fa33ca0a5e9dc2f")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only these two tables are observed, and there are no shadow tables or views, so both maps
    // stay empty.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_table", "table_reminder")
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Both DAOs are registered with empty lists, so neither requires a type converter.
    _typeConvertersMap.put(RecordDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ReminderDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is always empty, so no automatic migrations are applied.
   */
  override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }

  override public fun recordDao(): RecordDao = _recordDao.value

  override public fun reminderDao(): ReminderDao = _reminderDao.value

  override fun clearAllTables() {
    // Both deletes run in one transaction, so either both tables are emptied or neither is.
    runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `record_table`"); openHelper.writableDatabase.execSQL("DELETE FROM `table_reminder`") }
  }

  /**
   * Stores the opened handle and starts invalidation tracking on the same database.
   */
  fun opened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }
}
