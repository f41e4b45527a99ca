/*
 * View-model state around server calls: track posts the loading, done and error states, and the
 * Event wrappers let an observer act on each result or message once.
 */
package com.galtadex.melteto.base.state

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.net.config.BaseResponse
import com.galtadex.melteto.base.net.config.RetrofitConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** What a view model publishes: a result, an error message, or that it is loading. */
data class DataState<T>(
    val data: Event<T>? = null,
    val message: Event<String>? = null,
    val loading: Boolean = false
) {
    companion object {
        fun <T> data(data: T) = DataState(data = Event(data))
        /**
         * A null message becomes an empty one, so message is never an Event holding null.
         */
        fun <T> error(message: String?) = DataState<T>(message = Event(message ?: ""))
        fun <T> loading() = DataState<T>(loading = true)
    }
}

/**
 * Runs the request (see RetrofitConfig.request), publishing on this live data that it is loading,
 * then that it is done or the message it failed with; the answer's data goes to onSuccess.
 */
fun <T, S> MutableLiveData<DataState<S>>.track(
    observable: Observable<BaseResponse<T>>,
    onSuccess: (T?) -> Unit
): Disposable {
    // This sets value directly, so track must be called on the main thread; the later updates
    // arrive there through RetrofitConfig.request.
    value = DataState.loading()
    return RetrofitConfig.request(observable, {
        value = DataState()
        // The state is cleared before onSuccess runs, so a state that onSuccess publishes on this
        // live data is not overwritten.
        onSuccess(it.data)
    }, { value = DataState.error(it) })
}
