/*
 * Maps a price unit value to the label shown to the customer, and null to an empty string.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import com.galtadex.melteto.R
import io.melteto.models.enum_.PriceUnitType

/** The unit as the app shows it: "each" and "lb" from the strings, any other unit as it is. */
fun String?.toLocalizedUnit(context: Context): String = when (this) {
    PriceUnitType.Each.value -> context.getString(R.string.each_title)
    PriceUnitType.LB.value -> context.getString(R.string.lb_title)
    else -> this ?: ""
}
