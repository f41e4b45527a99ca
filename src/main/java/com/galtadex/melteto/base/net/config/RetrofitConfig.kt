/*
 * Builds the Retrofit client for the store server and runs its calls with RxJava 2. Reading api
 * builds the service with Gson conversion and the RxJava 2 call adapter, then reuses it until
 * baseUrl changes. request subscribes on the io scheduler and delivers on the main thread, routing
 * a BaseResponse by its success flag; a thrown error passes on its message, which may be null.
 * subscribe sends every failure to an OK dialog titled with R.string.error, shown on the given
 * context.
 */
package com.galtadex.melteto.base.net.config

import android.content.Context
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * inTurn chains the calls with concatMap, so each call is subscribed only after the one before it
 * answered with success true. Example: with three calls where the second refuses, the result is
 * the second answer and the third is never sent. Called with no calls at all, reduce throws
 * UnsupportedOperationException.
 */
object RetrofitConfig {
    /**
     * The store server's address: the system property "melteto.api.url", else the stand-in
     * server's default port on this machine.
     */
    var baseUrl: String = System.getProperty("melteto.api.url") ?: "http://localhost:8089/"

    /**
     * The URL the cached service was built for. api compares it with baseUrl on every read and,
     * when they differ, rebuilds the service and replaces this pair.
     */
    private var service: Pair<String, MelteToApiServices>? = null

    /** The API for the current baseUrl. */
    val api: MelteToApiServices
        get() = service?.takeIf { it.first == baseUrl }?.second
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MelteToApiServices::class.java)
                .also { service = baseUrl to it }

    /**
     * Runs the call off the main thread; on the main thread, hands a successful answer to
     * onSuccess, and the message of a failure, or of an answer with success false, to onError.
     */
    fun <T> request(
        observable: Observable<BaseResponse<T>>,
        onSuccess: (BaseResponse<T>) -> Unit,
        onError: (String?) -> Unit
    ): Disposable = observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
            if (response.success) onSuccess(response) else onError(response.message)
        }, { error -> onError(error.message) })

    /** The calls one after another while each succeeds: the first refusal, or the last answer. */
    fun <T> inTurn(vararg calls: Observable<BaseResponse<T>>): Observable<BaseResponse<T>> =
        calls.reduce { previous, next -> previous.concatMap { if (it.success) next else Observable.just(it) } }

    /** Like request, with failures shown in a dialog. */
    fun <T> subscribe(
        observable: Observable<BaseResponse<T>>,
        consumer: Consumer<BaseResponse<T>>,
        context: Context
    ): Disposable = request(observable, consumer::accept) { message ->
        DialogUtils.createDialogWithOkButton(context.getString(R.string.error), message, context)
    }
}
