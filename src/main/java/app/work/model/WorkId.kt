package app.work.model

typealias WorkId = androidx.work.impl.model.WorkGenerationalId
