/*
 * Five constants; their ordinals follow this order, so reordering changes them.
 */
package app.fragment.lambda

enum class RecordDisplayType { LATEST, LOWEST_RECORD, HIGHEST_RECORD, AVERAGE_RECORD, DISPLAY_4H_AVERAGE }
