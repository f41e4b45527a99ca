/*
 * Maps the type strings found in DiscountModel.type to the four discount kinds. Each kind says
 * which DiscountSettingsModel fields it reads.
 */
package io.melteto.models.enum_

enum class DiscountType(val value: String) {
    /** settings.value percent off the price from settings.minAmount items on */
    PERCENT("percent"),

    /** settings.minAmount items for settings.value in all */
    QUANTITY("quantity"),

    /** settings.productAmount of the same product free for every settings.minAmount bought */
    ONE_FREE("one_free"),

    /** settings.productAmount of settings.storeProduct free for every settings.minAmount bought */
    MIXED_ONE_FREE("mixed_one_free");

    companion object {
        /**
         * Matches the string exactly and case-sensitively. A null or unknown string gives null
         * rather than an exception.
         */
        fun findByValue(value: String?): DiscountType? = values().firstOrNull { it.value == value }
    }
}
