/*
 * Holds a product line as nullable strings. It is Serializable with its nested replacement, so the
 * whole line can go into a Bundle as one object. Every field type, DiscountModel included, must
 * also be Serializable, or writing throws NotSerializableException.
 */
package com.galtadex.melteto.model.orderModels

import io.melteto.models.models.productModels.DiscountModel
import java.io.Serializable

/** A product line of a placed order. */
data class OrderProductModel(
    val storeProductId: String? = null,
    val title: String? = null,
    val image: String? = null,
    val volume: String? = null,
    val quantity: String? = null,
    val price: String? = null,
    val priceUnit: String? = null,
    val status: String? = null,
    val discount: DiscountModel? = null,
    val replacement: OrderProductReplacementModel? = null
) : Serializable

/**
 * The substitute's image and price, serialized together with the line that holds it.
 */
data class OrderProductReplacementModel(
    val image: String? = null,
    val price: String? = null
) : Serializable
