package sqlite

typealias SimpleSQLiteQuery = androidx.sqlite.db.SimpleSQLiteQuery
