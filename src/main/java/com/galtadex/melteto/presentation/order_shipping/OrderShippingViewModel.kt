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
import io.reactivex.disposables.CompositeDisposable

/** The shipping address and the customer's details, as the form is filled from them. */
data class ShippingAddressModel(
    val address1: String? = null,
    val address2: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null
)

class OrderShippingViewModel : ViewModel() {
    private val dataState = MutableLiveData<DataState<ShippingAddressModel>>()
    private val event = MutableLiveData<DataState<ShippingEvent>>()
    private val disposables = CompositeDisposable()
    private var address = ShippingAddressModel()

    fun subscribeToDataState(): LiveData<DataState<ShippingAddressModel>> = dataState

    fun subscribeToEvent(): LiveData<DataState<ShippingEvent>> = event

    private fun publish(newAddress: ShippingAddressModel) {
        address = newAddress
        dataState.value = DataState.data(newAddress)
    }

    /** The customer's details from the cart; the address line the geocoder finds at its point. */
    fun getData(geocoder: Geocoder) {
        val cartInfo = MelteToPrefs.getCartInfo()
        val latitude = cartInfo?.deliveryAddressLatitude
        val longitude = cartInfo?.deliveryAddressLongitude
        publish(
            ShippingAddressModel(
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
        )
    }

    fun setAddressData(itemAddress: ItemAddress?) {
        itemAddress ?: return
        publish(address.copy(address1 = itemAddress.addressLine, latitude = itemAddress.latitude, longitude = itemAddress.longitude))
    }

    fun selectAddress(savedAddress: SavedAddressModel) {
        publish(
            address.copy(
                address1 = savedAddress.firstLine,
                address2 = savedAddress.secondLine,
                latitude = savedAddress.latitude,
                longitude = savedAddress.longitude
            )
        )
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
        disposables.clear()
    }
}
