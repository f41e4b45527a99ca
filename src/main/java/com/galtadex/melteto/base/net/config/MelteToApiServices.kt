/*
 * Declares the store server's endpoints for Retrofit and the helpers that call them. Every
 * endpoint is a form-encoded POST to a path relative to RetrofitConfig.baseUrl. Each returns an
 * Observable of a BaseResponse, whose data Gson fills with the type named in the signature.
 * Callers go through Factory, which drops null values from a plain map, turns the rest into text
 * and hands them to RetrofitConfig.api. The Observables are cold: nothing is sent until
 * subscription, and every new subscription posts again.
 */
package com.galtadex.melteto.base.net.config

import com.galtadex.melteto.model.SignInModel
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.createOrderModels.CreateOrderModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Marks the value type so that the JVM signature Retrofit reads carries plain String values with
 * no wildcard.
 */
typealias Fields = Map<String, @JvmSuppressWildcards String>

/** The store server's API: form posts of "params[...]" fields. */
interface MelteToApiServices {
    // The answer's data carries the token that AuthenticationActivity stores.
    @FormUrlEncoded
    @POST("auth/sign-in")
    fun signIn(@FieldMap params: Fields): Observable<BaseResponse<SignInModel>>

    // CartRepository posts the stored token here and saves the cart it gets back.
    @FormUrlEncoded
    @POST("cart/get")
    fun getCart(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    // Answers with a CartInfo, which CartRepository saves and publishes as the current cart.
    @FormUrlEncoded
    @POST("cart/set-quantity")
    fun setProductQuantity(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    // Answers with a list of ItemDate rather than a cart; the pickup variant below does the same.
    @FormUrlEncoded
    @POST("order/delivery-periods")
    fun getAvailableDeliveryPeriods(@FieldMap params: Fields): Observable<BaseResponse<List<ItemDate>>>

    @FormUrlEncoded
    @POST("order/pickup-periods")
    fun getAvailablePickupPeriods(@FieldMap params: Fields): Observable<BaseResponse<List<ItemDate>>>

    // Like the other cart paths that follow, it answers with a CartInfo.
    @FormUrlEncoded
    @POST("cart/customer-info")
    fun setCartCustomerInfo(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    @FormUrlEncoded
    @POST("cart/delivery-period")
    fun setAvailableDeliveryPeriod(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    @FormUrlEncoded
    @POST("cart/pickup-period")
    fun setAvailablePickupPeriod(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    @FormUrlEncoded
    @POST("cart/notification-methods")
    fun setNotificationMethods(@FieldMap params: Fields): Observable<BaseResponse<CartInfo>>

    // Answers with a list of SavedAddressModel.
    @FormUrlEncoded
    @POST("customer/addresses")
    fun getSavedAddresses(@FieldMap params: Fields): Observable<BaseResponse<List<SavedAddressModel>>>

    @FormUrlEncoded
    @POST("order/create")
    fun createOrder(@FieldMap params: Fields): Observable<BaseResponse<CreateOrderModel>>

    /** Each call posts the params that are not null, as text. */
    object Factory {
        // Example: mapOf("params[token]" to null, "params[quantity]" to 2.0) becomes
        // {"params[quantity]": "2.0"}. A null value drops its key instead of posting "null", and a
        // Double keeps its ".0".
        private fun fields(params: Map<String, Any?>): Fields =
            params.filterValues { it != null }.mapValues { it.value.toString() }

        // Each create method reads RetrofitConfig.api when it is called, so a changed baseUrl
        // applies to the next call.
        fun createSignIn(params: Map<String, Any?>) = RetrofitConfig.api.signIn(fields(params))

        fun createGetCart(params: Map<String, Any?>) = RetrofitConfig.api.getCart(fields(params))

        fun createSetProductQuantity(params: Map<String, Any?>) =
            RetrofitConfig.api.setProductQuantity(fields(params))

        fun createGetAvailableDeliveryPeriods(params: Map<String, Any?>) =
            RetrofitConfig.api.getAvailableDeliveryPeriods(fields(params))

        fun createGetAvailablePickupPeriods(params: Map<String, Any?>) =
            RetrofitConfig.api.getAvailablePickupPeriods(fields(params))

        fun createSetCartCustomerInfo(params: Map<String, Any?>) =
            RetrofitConfig.api.setCartCustomerInfo(fields(params))

        fun createSetAvailableDeliveryPeriod(params: Map<String, Any?>) =
            RetrofitConfig.api.setAvailableDeliveryPeriod(fields(params))

        fun createSetAvailablePickupPeriod(params: Map<String, Any?>) =
            RetrofitConfig.api.setAvailablePickupPeriod(fields(params))

        fun createSetNotificationMethods(params: Map<String, Any?>) =
            RetrofitConfig.api.setNotificationMethods(fields(params))

        fun createGetSavedAddresses(params: Map<String, Any?>) =
            RetrofitConfig.api.getSavedAddresses(fields(params))

        fun createOrder(params: Map<String, Any?>) = RetrofitConfig.api.createOrder(fields(params))
    }
}
