package model

// A built content value.
data class ContentRecord(@JvmField val content: String)
