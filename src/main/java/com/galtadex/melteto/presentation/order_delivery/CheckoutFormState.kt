/*
 * Holds one checkout screen's form as an immutable value. Every change returns a copy, so a view
 * model can swap in the new state and publish it whole. withCart fills the customer and the point
 * from the cart, withAddress overwrites the location, and withDates and withSelectedDate keep the
 * day list, the selected day and its periods consistent. For example, days A with periods p1, p2
 * and then B give selectedDate A, hourPeriodList p1, p2 and selectedHourPeriod p1. A null or empty
 * list clears the selection. Notifications start as email on, SMS and call off.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.location.Geocoder
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.HourPeriodModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.SavedAddressModel

/** What a checkout form (delivery, pickup, shipping) shows, and the choices made on it. */
data class CheckoutFormState(
    val address1: String? = null,
    val address2: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val dateItemList: List<ItemDate> = emptyList(),
    val hourPeriodList: List<HourPeriodModel> = emptyList(),
    val selectedDate: ItemDate? = null,
    val selectedHourPeriod: HourPeriodModel? = null,
    val notifyByEmail: Boolean = true,
    val notifyBySms: Boolean = false,
    val notifyByCall: Boolean = false
) {
    /** The customer and the point of the cart; the address line is the geocoder's at that point. */
    fun withCart(cartInfo: CartInfo?, geocoder: Geocoder): CheckoutFormState {
        // Both coordinates must be present to geocode; if either is null, address1 becomes null
        // and the old line is dropped. getFromLocation blocks while it looks up, can throw
        // IOException and, with no match, leaves address1 null. address2, the dates and the
        // selections pass through unchanged.
        val latitude = cartInfo?.deliveryAddressLatitude
        val longitude = cartInfo?.deliveryAddressLongitude
        return copy(
            address1 = if (latitude != null && longitude != null)
                geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0)
            else null,
            latitude = latitude,
            longitude = longitude,
            firstName = cartInfo?.customerFirstName,
            lastName = cartInfo?.customerLastName,
            email = cartInfo?.customerEmail,
            phone = cartInfo?.customerPhoneNumber
        )
    }

    /** The offered days, the first one selected. */
    fun withDates(dates: List<ItemDate>?) = withSelectedDate(dates?.firstOrNull()).copy(dateItemList = dates.orEmpty())

    /** The day selected, its periods offered, the first one selected. */
    fun withSelectedDate(date: ItemDate?) = copy(
        selectedDate = date,
        hourPeriodList = date?.hourPeriods.orEmpty(),
        selectedHourPeriod = date?.hourPeriods?.firstOrNull()
    )

    /**
     * Every location field is overwritten, a null latitude or longitude included, so no part of
     * the previous point survives.
     */
    fun withAddress(address: SavedAddressModel) = copy(
        address1 = address.firstLine,
        address2 = address.secondLine,
        latitude = address.latitude,
        longitude = address.longitude
    )
}
