/*
 * Collects the cart flow and sets the store screen's toolbar cart count to the number of products
 * in each cart emitted.
 */
package com.galtadex.melteto.ui.base

import com.galtadex.melteto.model.cartModels.CartInfo
import kotlinx.coroutines.flow.FlowCollector

/** Shows each change of the cart on the store screen's toolbar cart view. */
class CartEventCollector(private val fragment: BaseStoreDetailsFragment) : FlowCollector<CartInfo?> {
    override suspend fun emit(value: CartInfo?) {
        // A null cart shows zero, and when there is no toolbar cart view nothing is updated.
        fragment.toolbarCartView?.setCount(value?.temporaryProducts?.size ?: 0)
    }
}
