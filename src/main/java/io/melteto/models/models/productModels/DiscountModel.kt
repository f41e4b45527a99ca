/*
 * Serializable data classes for a product's discount: whether one exists, its type string, and
 * settings whose numbers arrive as strings and must be parsed by the reader. Every field has a
 * default, mostly null, so a missing field yields null instead of failing construction.
 */
package io.melteto.models.models.productModels

import java.io.Serializable

data class DiscountModel(
    val exist: Boolean = false,
    val type: String? = null,
    val settings: DiscountSettingsModel? = null
) : Serializable

data class DiscountSettingsModel(
    val minAmount: String? = null,
    val productAmount: String? = null,
    val value: String? = null,
    val storeProductId: String? = null,
    val storeProduct: DiscountStoreProductModel? = null
) : Serializable

data class DiscountStoreProductModel(
    val image: String? = null,
    val inCatalog: InCatalogModel? = null
) : Serializable

data class InCatalogModel(val price: String? = null) : Serializable
