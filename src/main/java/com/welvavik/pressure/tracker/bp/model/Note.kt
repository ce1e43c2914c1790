/*
 * Names a note tag whose isSelected flag can change after creation.
 */
package com.welvavik.pressure.tracker.bp.model

data class Note (val name: String, var isSelected: Boolean = false)
