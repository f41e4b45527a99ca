/*
 * Pairs each order product status with the lowercase string held in its value.
 */
package com.galtadex.melteto.shared.enums

enum class OrderProductStatusEnum(val value: String) {
    REPLACED("replaced"),
    SKIPPED("skipped")
}
