package app.sqlite

typealias DatabaseHelper = androidx.sqlite.db.SupportSQLiteOpenHelper
typealias HelperConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
