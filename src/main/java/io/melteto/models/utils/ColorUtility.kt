/*
 * Turns colour strings into ARGB ints for views, catching every exception so callers never have
 * to.
 */
package io.melteto.models.utils

import android.graphics.Color

object ColorUtility {
    /** The parsed colour, or black when the string is missing or not a colour. */
    fun getColorOrBlack(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.BLACK
    }
}
