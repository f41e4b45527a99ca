package com.galtadex.melteto.presentation.order_delivery

import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.base.net.config.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.state.DataState
import com.galtadex.melteto.base.state.track
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.HourPeriodModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** What the delivery form shows, and the choices made on it. */
data class OrderDeliveryState(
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
)

class OrderDeliveryViewModel : ViewModel() {
    private val dataState = MutableLiveData<OrderDeliveryState>()
    private var state = OrderDeliveryState()
    private val disposables = CompositeDisposable()

    /** The loading flag of every request, and the message of one that failed. */
    val errorLiveData = MutableLiveData<DataState<Unit>>()

    /** true once Apply has saved the customer info, the period and the notification methods. */
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()

    fun subscribeToDataState(): LiveData<OrderDeliveryState> = dataState

    private fun emit(newState: OrderDeliveryState) {
        state = newState
        dataState.value = newState
    }

    private fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (T?) -> Unit) {
        disposables.add(errorLiveData.track(observable, onSuccess))
    }

    /** Loads the store's delivery days; the first is selected, its periods offered. */
    fun getDateDate() {
        request(
            MelteToApiServices.Factory.createGetAvailableDeliveryPeriods(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId
                )
            )
        ) { dates ->
            val first = dates?.firstOrNull()
            emit(
                state.copy(
                    dateItemList = dates.orEmpty(),
                    selectedDate = first,
                    hourPeriodList = first?.hourPeriods.orEmpty(),
                    selectedHourPeriod = first?.hourPeriods?.firstOrNull()
                )
            )
        }
    }

    /** Fills the form from the cart; the address line is the one the geocoder finds at its point. */
    fun setCardInfo(cartInfo: CartInfo?, geocoder: Geocoder) {
        val latitude = cartInfo?.deliveryAddressLatitude
        val longitude = cartInfo?.deliveryAddressLongitude
        val addressLine = if (latitude != null && longitude != null)
            geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.getAddressLine(0)
        else null
        emit(
            state.copy(
                address1 = addressLine,
                latitude = latitude,
                longitude = longitude,
                firstName = cartInfo?.customerFirstName,
                lastName = cartInfo?.customerLastName,
                email = cartInfo?.customerEmail,
                phone = cartInfo?.customerPhoneNumber
            )
        )
    }

    fun selectAddress(addressLine: String?, latitude: Double, longitude: Double) {
        emit(state.copy(address1 = addressLine, latitude = latitude, longitude = longitude))
    }

    fun selectAddress(address: SavedAddressModel) {
        emit(
            state.copy(
                address1 = address.firstLine,
                address2 = address.secondLine,
                latitude = address.latitude,
                longitude = address.longitude
            )
        )
    }

    fun setNotificationEmailState(enabled: Boolean) {
        state = state.copy(notifyByEmail = enabled)
    }

    fun setNotificationCallState(enabled: Boolean) {
        state = state.copy(notifyByCall = enabled)
    }

    fun setNotificationSmsState(enabled: Boolean) {
        state = state.copy(notifyBySms = enabled)
    }

    /** Kept without an update, since each update puts the spinner back on its first period. */
    fun onTimePeriodSelected(period: HourPeriodModel?) {
        state = state.copy(selectedHourPeriod = period)
    }

    fun onDateItemClicked(item: ItemDate) {
        emit(
            state.copy(
                selectedDate = item,
                hourPeriodList = item.hourPeriods.orEmpty(),
                selectedHourPeriod = item.hourPeriods?.firstOrNull()
            )
        )
    }

    /** Saves the customer info, then the delivery period, then the notification methods. */
    fun onApplyClicked(
        address2: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        notes: String
    ) {
        val token = MelteToPrefs.getAccessToken()
        val storeId = MelteToPrefs.getCartInfo()?.storeId
        val factory = MelteToApiServices.Factory
        request(
            RetrofitConfig.inTurn(
                factory.createSetCartCustomerInfo(
                    mapOf(
                        "params[token]" to token,
                        "params[storeId]" to storeId,
                        "params[firstLine]" to state.address1,
                        "params[secondLine]" to address2,
                        "params[latitude]" to state.latitude,
                        "params[longitude]" to state.longitude,
                        "params[firstName]" to firstName,
                        "params[lastName]" to lastName,
                        "params[phone]" to phone,
                        "params[email]" to email,
                        "params[notes]" to notes
                    )
                ),
                factory.createSetAvailableDeliveryPeriod(
                    mapOf(
                        "params[token]" to token,
                        "params[storeId]" to storeId,
                        "params[deliveryDate]" to state.selectedDate?.date,
                        "params[deliveryTimeStart]" to state.selectedHourPeriod?.startTime,
                        "params[deliveryTimeEnd]" to state.selectedHourPeriod?.endTime
                    )
                ),
                factory.createSetNotificationMethods(
                    mapOf(
                        "params[token]" to token,
                        "params[email]" to state.notifyByEmail,
                        "params[sms]" to state.notifyBySms,
                        "params[phone]" to state.notifyByCall
                    )
                )
            )
        ) { addressWasSaved.value = DataState.data(true) }
    }

    override fun onCleared() {
        disposables.clear()
    }
}

class OrderDeliveryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDeliveryViewModel() as T
}
