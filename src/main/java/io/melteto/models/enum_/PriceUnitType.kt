/*
 * The units a product's price can be counted in, each paired with its string form.
 */
package io.melteto.models.enum_

enum class PriceUnitType(val value: String) {
    Each("each"),
    LB("lb")
}
