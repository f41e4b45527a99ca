/*
 * Reads a theme dimension from an activity for layout code.
 */
package io.melteto.models.extensions

import android.app.Activity
import android.util.TypedValue

/** The theme's action bar height in pixels, 0 when the theme has none. */
fun Activity.getActionBarHeight(): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
        // complexToDimensionPixelSize converts the dimension to whole pixels for this screen's
        // density, and never gives 0 for a nonzero size.
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
    else 0
}
