/*
 * The events the shipping view model sends to its screen.
 */
package com.galtadex.melteto.presentation.order_shipping

sealed class ShippingEvent {
    /** The shipping info is saved: go on to the shipping details. */
    object NavigateNext : ShippingEvent()
}
