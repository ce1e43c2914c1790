/*
 * Serializable value holding a title, body text and two integer attributes.
 */
package com.welvavik.pressure.tracker.bp.model

import java.io.Serializable

data class Info(val tittle: String, val content: String, val colorBackground: Int, val iconTittle: Int) :
    Serializable {
    /**
     * Prints all four fields in the same shape a data class would generate.
     */
    override fun toString(): String {
        return "Info(tittle=$tittle, content=$content, colorBackground=$colorBackground, iconTittle=$iconTittle)"
    }

}
