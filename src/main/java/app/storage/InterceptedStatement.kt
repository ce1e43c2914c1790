package app.storage

typealias InterceptedStatement = androidx.sqlite.db.SupportSQLiteStatement
