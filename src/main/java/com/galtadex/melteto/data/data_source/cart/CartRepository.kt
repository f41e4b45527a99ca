/*
 * loadCart and setQuantity return the server's Observable with publish attached by doOnNext. The
 * saving therefore happens only when a caller subscribes, and it happens before that caller sees
 * the answer. Null params, such as a missing token, are dropped by Factory before posting.
 */
package com.galtadex.melteto.data.data_source.cart

import com.galtadex.melteto.base.net.config.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The customer's cart: loaded and changed through the store server; each cart the server answers
 * is saved in the prefs and published on listenChanges() and in the app's cartHashMapItems.
 */
object CartRepository {
    /**
     * Starts at null, so a collector sees null until the first cart is published.
     */
    private val changes = MutableStateFlow<CartInfo?>(null)

    fun listenChanges(): Flow<CartInfo?> = changes

    fun loadCart(): Observable<BaseResponse<CartInfo>> =
        MelteToApiServices.Factory.createGetCart(mapOf("params[token]" to MelteToPrefs.getAccessToken()))
            .doOnNext(::publish)

    /** Sets the product's quantity in the cart; 0 removes it. */
    fun setQuantity(item: RecognizeProductModel, quantity: Double, priceUnits: String?): Observable<BaseResponse<CartInfo>> =
        MelteToApiServices.Factory.createSetProductQuantity(
            mapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[storeProductId]" to item.storeProductId,
                "params[quantity]" to quantity,
                "params[priceUnits]" to priceUnits
            )
        ).doOnNext(::publish)

    private fun publish(response: BaseResponse<CartInfo>) {
        val cart = response.data
        // An answer with success false or no data changes nothing here, and it still reaches the
        // caller unchanged.
        if (!response.success || cart == null) return
        MelteToPrefs.setCartInfo(cart)
        changes.value = cart
        // postValue is used because doOnNext runs on the subscribing scheduler, which is the io
        // thread under RetrofitConfig.request. Products without a storeProductId are left out, and
        // a repeated id keeps the last product that has it.
        LEProductApplication.instance.cartHashMapItems.postValue(
            HashMap(cart.temporaryProducts.orEmpty().filter { it.storeProductId != null }.associateBy { it.storeProductId!! })
        )
    }
}
