package com.galtadex.melteto.model.createOrderModels

/** The server's answer to a new order: its id, the store's payment type and the gateways. */
data class CreateOrderModel(
    val orderId: String? = null,
    val paymentType: String? = null,
    val gateways: GatWaysModel? = null
)
