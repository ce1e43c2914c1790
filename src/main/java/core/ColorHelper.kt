package core

typealias ColorHelper = androidx.core.content.ContextCompat
