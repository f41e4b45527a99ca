/*
 * Runs the pickup checkout screen: it loads the pickup days into a CheckoutFormState, publishes
 * each change through a LiveData and saves the pickup details in three requests. Unlike the
 * delivery model, the current form is the public read-only dataState and the published one is the
 * private state, so the spinner listener and the screen can read choices that were never
 * published. Every request, the date load included, reports through addressWasSaved. A screen
 * observing it therefore sees loading during the date load too, but gets true only after a save.
 */
package com.galtadex.melteto.presentation.order_pickup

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
import com.galtadex.melteto.model.orderModels.HourPeriodModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.presentation.order_delivery.CheckoutFormState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PickupDeliveryViewModel : ViewModel() {
    /**
     * Only emit writes this, so after onTimePeriodSelected it lags behind dataState.
     */
    private val state = MutableLiveData<CheckoutFormState>()
    /**
     * Holds running requests until onCleared disposes of them.
     */
    private val disposables = CompositeDisposable()

    /** The current state. */
    var dataState = CheckoutFormState()
        private set

    /**
     * true once the customer info, the pickup period and the notification methods are saved; its
     * loading flag and failure messages follow every request.
     */
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()

    fun subscribeToDataState(): LiveData<CheckoutFormState> = state

    private fun emit(newState: CheckoutFormState) {
        // dataState is set before publishing, so an observer reading it back sees the new form.
        // setValue must run on the main thread.
        dataState = newState
        state.value = newState
    }

    private fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (T?) -> Unit) {
        // Tracking through addressWasSaved is what makes every request's progress and failures
        // show on that LiveData.
        disposables.add(addressWasSaved.track(observable, onSuccess))
    }

    /** Loads the store's pickup days; the first is selected, its periods offered. */
    fun getDateData() {
        // A null list from the server clears the days and the selection through withDates.
        request(
            MelteToApiServices.Factory.createGetAvailablePickupPeriods(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId
                )
            )
        ) { emit(dataState.withDates(it)) }
    }

    fun onDateItemClicked(item: ItemDate) {
        // The period picked for the previous day is replaced with the first period of the new day.
        emit(dataState.withSelectedDate(item))
    }

    /** Kept without an update, since each update puts the spinner back on its first period. */
    fun onTimePeriodSelected(period: HourPeriodModel?) {
        // DeliveryTimeItemSelectedListener delivers each spinner choice here, including null for a
        // position the adapter does not hold.
        dataState = dataState.copy(selectedHourPeriod = period)
    }

    /**
     * Saves the customer info with the store's address, then the pickup period, then the
     * notification methods.
     */
    fun setCartOrderPickupInfo(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        email: String,
        phoneEnabled: Boolean,
        smsEnabled: Boolean,
        emailEnabled: Boolean,
        deliveryDate: String,
        deliveryTimeStart: String,
        deliveryTimeEnd: String
    ) {
        val token = MelteToPrefs.getAccessToken()
        // The cart is read once so all three requests use the same store and point; with no cart
        // saved, these values are null.
        val cartInfo = MelteToPrefs.getCartInfo()
        val factory = MelteToApiServices.Factory
        // The first line is the store's address, the point is the cart's delivery point, the
        // second line is empty and no notes are sent. The day and period come from the arguments
        // rather than from dataState, so the caller must pass the chosen ones.
        request(
            RetrofitConfig.inTurn(
                factory.createSetCartCustomerInfo(
                    mapOf(
                        "params[token]" to token,
                        "params[storeId]" to cartInfo?.storeId,
                        "params[firstLine]" to cartInfo?.storeAddress,
                        "params[secondLine]" to "",
                        "params[latitude]" to cartInfo?.deliveryAddressLatitude,
                        "params[longitude]" to cartInfo?.deliveryAddressLongitude,
                        "params[firstName]" to firstName,
                        "params[lastName]" to lastName,
                        "params[phone]" to phoneNumber,
                        "params[email]" to email
                    )
                ),
                factory.createSetAvailablePickupPeriod(
                    mapOf(
                        "params[token]" to token,
                        "params[storeId]" to cartInfo?.storeId,
                        "params[deliveryDate]" to deliveryDate,
                        "params[deliveryTimeStart]" to deliveryTimeStart,
                        "params[deliveryTimeEnd]" to deliveryTimeEnd
                    )
                ),
                factory.createSetNotificationMethods(
                    mapOf(
                        "params[token]" to token,
                        "params[email]" to emailEnabled,
                        "params[sms]" to smsEnabled,
                        "params[phone]" to phoneEnabled
                    )
                )
            )
        ) { addressWasSaved.value = DataState.data(true) }
    }

    override fun onCleared() {
        // Disposing stops pending callbacks, so nothing writes to addressWasSaved after the model
        // is cleared.
        disposables.clear()
    }
}

/**
 * Always returns a PickupDeliveryViewModel, whatever class is asked for;
 * DeliveryTimeItemSelectedListener requests exactly that class.
 */
class PickupDeliveryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PickupDeliveryViewModel() as T
}
