/*
 * Keeps the shipping checkout form and sends it to the store server. getData builds the form from
 * the saved cart, and setAddressData and selectAddress change its address. Every change goes
 * through publish, so the address field and the dataState LiveData always hold the same form.
 * setCartOrderShippingInfo reads address line one and the coordinates from that form and posts
 * them with the customer details. It tracks the request on event, which gets NavigateNext when the
 * request succeeds.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.state.DataState
import com.galtadex.melteto.base.state.track
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_delivery.CheckoutFormState
import io.reactivex.disposables.CompositeDisposable

class OrderShippingViewModel : ViewModel() {
    private val dataState = MutableLiveData<DataState<CheckoutFormState>>()
    private val event = MutableLiveData<DataState<ShippingEvent>>()
    private val disposables = CompositeDisposable()
    /**
     * The last form published. The setters copy from it, so getData must run first, or they start
     * from a default CheckoutFormState.
     */
    private var address = CheckoutFormState()

    fun subscribeToDataState(): LiveData<DataState<CheckoutFormState>> = dataState

    fun subscribeToEvent(): LiveData<DataState<ShippingEvent>> = event

    private fun publish(newAddress: CheckoutFormState) {
        address = newAddress
        // Uses setValue, so callers must be on the main thread.
        dataState.value = DataState.data(newAddress)
    }

    fun getData(geocoder: Geocoder) {
        publish(CheckoutFormState().withCart(MelteToPrefs.getCartInfo(), geocoder))
    }

    fun setAddressData(itemAddress: ItemAddress?) {
        // A null address publishes nothing and leaves the form as it is.
        itemAddress ?: return
        // Only the first line and the coordinates change; every other field carries over from the
        // current form.
        publish(address.copy(address1 = itemAddress.addressLine, latitude = itemAddress.latitude, longitude = itemAddress.longitude))
    }

    fun selectAddress(savedAddress: SavedAddressModel) {
        publish(address.withAddress(savedAddress))
    }

    /** Saves the customer info with the shipping address and instructions, then navigates next. */
    fun setCartOrderShippingInfo(
        phone: String,
        email: String,
        lastName: String,
        firstName: String,
        address2: String,
        instructions: String,
        notificationMethods: ArrayList<String>
    ) {
        // track reports the request's progress on event, and the block runs only on success. The
        // second line, names, phone, email and notes come from the caller, while line one and the
        // coordinates come from the published form.
        disposables.add(
            event.track(
                MelteToApiServices.Factory.createSetCartCustomerInfo(
                    mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                        "params[firstLine]" to address.address1,
                        "params[secondLine]" to address2,
                        "params[latitude]" to address.latitude,
                        "params[longitude]" to address.longitude,
                        "params[firstName]" to firstName,
                        "params[lastName]" to lastName,
                        "params[phone]" to phone,
                        "params[email]" to email,
                        "params[notes]" to instructions
                    )
                )
            ) { event.value = DataState.data(ShippingEvent.NavigateNext) }
        )
    }

    override fun onCleared() {
        // Disposes the pending request, so no event is posted after the ViewModel is gone.
        disposables.clear()
    }
}
