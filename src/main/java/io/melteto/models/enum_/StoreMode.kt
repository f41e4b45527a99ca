/*
 * The ways a store can hand over an order, each paired with its string form.
 */
package io.melteto.models.enum_

enum class StoreMode(val value: String) {
    Delivery("delivery"),
    Pickup("pickup"),
    Shipping("shipping")
}
