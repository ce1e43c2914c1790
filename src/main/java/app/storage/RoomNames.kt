package app.storage

typealias BaseDatabase = androidx.room.RoomDatabase
typealias StorageConfig = androidx.room.DatabaseConfiguration
typealias SchemaOpenCallback = androidx.room.RoomOpenHelper
typealias TableChangeTracker = androidx.room.InvalidationTracker
