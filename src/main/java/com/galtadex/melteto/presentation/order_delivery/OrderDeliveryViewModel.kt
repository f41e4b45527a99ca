/*
 * Runs the delivery checkout screen: it keeps the form in a private CheckoutFormState, publishes
 * it through a LiveData and sends it to the server on Apply. Calls that change what the screen
 * shows go through emit, which stores and publishes together. Calls that only record a user's
 * choice replace state without publishing, and onApplyClicked reads them from there later. Every
 * request goes through request, so errorLiveData reports its progress and the subscription is held
 * until the model is cleared. The usual order is setCartInfo and getDateData to fill the form,
 * then the screen's callbacks, then onApplyClicked.
 */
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

class OrderDeliveryViewModel : ViewModel() {
    /**
     * Observers get only emitted states, while state is what every method reads and updates. After
     * a notification or period change, state is newer than the last published value.
     */
    private val dataState = MutableLiveData<CheckoutFormState>()
    private var state = CheckoutFormState()
    /**
     * Holds every running request so onCleared can dispose of them all together.
     */
    private val disposables = CompositeDisposable()

    /** The loading flag of every request, and the message of one that failed. */
    val errorLiveData = MutableLiveData<DataState<Unit>>()

    /** true once Apply has saved the customer info, the period and the notification methods. */
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()

    fun subscribeToDataState(): LiveData<CheckoutFormState> = dataState

    /**
     * state is updated first, so an observer that calls back into this model during the
     * synchronous dispatch sees the new form. LiveData.setValue must run on the main thread.
     */
    private fun emit(newState: CheckoutFormState) {
        state = newState
        dataState.value = newState
    }

    /**
     * onSuccess receives a nullable T, so each caller must handle a null result.
     */
    private fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (T?) -> Unit) {
        disposables.add(errorLiveData.track(observable, onSuccess))
    }

    /** Loads the store's delivery days; the first is selected, its periods offered. */
    fun getDateData() {
        // The token and store ID are read from prefs at call time; with no cart saved, the store
        // ID sent is null. A null list in the response gives an empty day list and no selection,
        // through withDates.
        request(
            MelteToApiServices.Factory.createGetAvailableDeliveryPeriods(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId
                )
            )
        ) { emit(state.withDates(it)) }
    }

    fun setCartInfo(cartInfo: CartInfo?, geocoder: Geocoder) {
        // Geocoding in withCart runs on the thread that calls this method.
        emit(state.withCart(cartInfo, geocoder))
    }

    fun selectAddress(addressLine: String?, latitude: Double, longitude: Double) {
        // Sets a point the user picked on the map; address2 stays as it was, unlike the
        // saved-address overload, which overwrites it.
        emit(state.copy(address1 = addressLine, latitude = latitude, longitude = longitude))
    }

    fun selectAddress(address: SavedAddressModel) {
        emit(state.withAddress(address))
    }

    fun setNotificationEmailState(enabled: Boolean) {
        // Only state changes and nothing is published; onApplyClicked sends the value as
        // params[email].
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
        // Publishes the day's periods with the first one selected, replacing any period chosen for
        // the previous day.
        emit(state.withSelectedDate(item))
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
        // The token and store ID are read once so all three requests carry the same ones.
        val token = MelteToPrefs.getAccessToken()
        val storeId = MelteToPrefs.getCartInfo()?.storeId
        val factory = MelteToApiServices.Factory
        // The address line and point come from state, but address2, the customer fields and notes
        // come from the arguments, so state.address2 is not sent. The day and period are the ones
        // in state at the moment of the click, and they are sent as null when none is selected.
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
        // Disposing pending requests keeps their callbacks from writing into the LiveData of a
        // cleared model.
        disposables.clear()
    }
}

/**
 * Builds an OrderDeliveryViewModel whatever class is requested, so it must only be used for that
 * class. The unchecked cast would otherwise fail where the result is used.
 */
class OrderDeliveryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDeliveryViewModel() as T
}
