package com.galtadex.melteto.model.cartModels

import io.melteto.models.models.productModels.RecognizeProductModel

/** The customer's cart at one store, as the store server sends it. */
data class CartInfo(
    val storeId: String? = null,
    val storeTitle: String? = null,
    val storeAddress: String? = null,
    val storeMode: String? = null,
    val deliveryAddressLatitude: Double? = null,
    val deliveryAddressLongitude: Double? = null,
    val customerFirstName: String? = null,
    val customerLastName: String? = null,
    val customerEmail: String? = null,
    val customerPhoneNumber: String? = null,
    val checkoutNotificationMethods: CheckoutNotificationMethods? = null,
    val temporaryProducts: List<RecognizeProductModel>? = null
)

/** The notification methods the store offers at checkout. */
data class CheckoutNotificationMethods(
    val smsEnabled: Boolean? = null,
    val emailEnabled: Boolean? = null,
    val phoneEnabled: Boolean? = null
)
