/*
 * A cart product that DiffUtil compares through DifItem. The product's identity is its
 * storeProductId alone; its contents are compared with whole data-class equality, which includes
 * the nested discount and modification.
 */
package io.melteto.models.models.productModels

import io.melteto.models.utils.DifItem

/** A product line of the cart, as the store server sends it. */
data class RecognizeProductModel(
    val storeProductId: String? = null,
    val productTitle: String? = null,
    val productImage: String? = null,
    val price: String? = null,
    val salePrice: String? = null,
    val isSalePriceDefined: Boolean = false,
    val currencySymbol: String? = null,
    val priceUnits: String? = null,
    val availablePriceUnits: List<String>? = null,
    val volume: String? = null,
    val volumeUnits: String? = null,
    val quantityInPack: Int = 1,
    val quantityInCart: Double = 0.0,
    var requestedItemsQuantity: Double = 0.0,
    val quantityFullInCart: Double? = null,
    var selectedPriceUnits: String? = null,
    val subtotalInCart: Double = 0.0,
    val isFree: Boolean = false,
    val minQuantity: Double? = null,
    val maxQuantity: Double? = null,
    val discount: DiscountModel? = null,
    val modification: ModificationModel? = null
) : DifItem {
    /**
     * Two products whose ids are both null count as the same item.
     */
    override fun areItemsTheSame(other: DifItem) =
        other is RecognizeProductModel && other.storeProductId == storeProductId

    /**
     * Equality covers every constructor property, including the var fields requestedItemsQuantity
     * and selectedPriceUnits. If old and new lists hold the same mutated instance, they compare
     * equal and the row is not rebound.
     */
    override fun areContentsTheSame(other: DifItem) = other == this
}

data class ModificationModel(val items: List<ModificationItemModel>? = null)

data class ModificationItemModel(val title: String? = null)
