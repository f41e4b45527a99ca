/*
 * Maps each payment gateway to the lowercase string that OrderPaymentActivity compares with an
 * order's paymentType.
 */
package com.galtadex.melteto.shared.enums

/** The store's online payment gateway; values as the server names them in GatWaysModel. */
enum class PaymentType(val value: String) {
    LIQ_PAY("liqpay"),
    FONDY("fondy"),
    PAY_E_EZY("payeezy"),
    FIRST_ATLANTIC("first_atlantic")
}
