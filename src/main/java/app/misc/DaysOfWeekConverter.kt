// Converts a reminder's days of week to and from the stored text, e.g. [1, 2, 7] and "1,2,7".
package app.misc

class DaysOfWeekConverter {
    fun fromDays(days: List<Int>) = days.joinToString(",")
    /**
     * Blank pieces are dropped, so null or empty text gives an empty list; a non-numeric piece
     * throws NumberFormatException.
     */
    fun toDays(value: String?): List<Int> = value?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toInt() } ?: ArrayList()
}
