/*
 * Describes one selectable app language by name, locale and icon.
 */
package com.welvavik.pressure.tracker.bp.model

data class LanguageApp(
    val nameCountry: String,
    val locale: String,
    val icon: Int,
    var isSelected: Boolean = false
) {
    /**
     * isSelected is a constructor var, so it affects equals, hashCode and this text.
     */
    override fun toString(): String {
        return "LanguageApp(nameCountry=$nameCountry, locale=$locale, icon=$icon, isSelected=$isSelected)"
    }
}
