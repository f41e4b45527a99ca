/*
 * Holds an offered day with its periods; CheckoutFormState.withSelectedDate offers the periods and
 * selects the first.
 */
package com.galtadex.melteto.model.orderModels

/** A day offered for delivery or pickup ("yyyy-MM-dd") with its hour periods. */
data class ItemDate(
    val date: String? = null,
    val hourPeriods: List<HourPeriodModel>? = null
)

data class HourPeriodModel(
    val startTime: String? = null,
    val endTime: String? = null
)
