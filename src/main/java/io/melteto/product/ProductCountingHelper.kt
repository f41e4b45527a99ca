/*
 * Connects one product row's counting view, its each/lb switch and an optional add button to a
 * RecognizeProductModel. Every user action becomes a requested total, which changeCount checks
 * against maxQuantity and then hands to ProductItemListener along with the price unit. The helper
 * never changes the model or the counter itself; the cart's answer comes back through
 * updateItemCount. All wiring happens once in init, and item is fixed, so a row shown for another
 * product needs a new helper.
 */
package io.melteto.product

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.galtadex.melteto.base.utils.Helper
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.RecognizeProductModel
import java.math.BigDecimal

/**
 * Wires a product's counting view and each/lb switch to the product: add, plus and minus (minus
 * stops at the minimum, and at the minimum removes it, as the trash icon shows), a maximum that
 * opens the max-value dialog instead, and the unit switch. Each change goes to the
 * ProductItemListener; the counter follows the cart when it comes back. In the cart flow the
 * counting view also follows the app's cart.
 */
class ProductCountingHelper(
    eachLbWithCounterView: EachLbWithCounterView?,
    context: Context,
    productModel: RecognizeProductModel,
    addToCartButton: View?,
    private val cartProductDiscountView: ProductCountingView,
    private val cartProductEtalonSwitchLayout: EachLbSwitchView,
    private val productItemListener: ProductItemListener,
    storeAppColor: Int,
    isCartFlow: Boolean,
    private val openMaxValueDialogListener: OpenMaxValueDialog,
    private val textItemClickedListener: OnTextItemClicked
) {
    /**
     * Receives every requested change. count is the new total, not a step, and 0.0 asks for the
     * product to be removed.
     */
    interface ProductItemListener {
        fun onProductCountChanged(item: RecognizeProductModel, count: Double, priceUnits: String?)
    }

    /**
     * Fired when the counting view's count text is tapped, with this row's product.
     */
    interface OnTextItemClicked {
        fun onTextItemClicked(item: RecognizeProductModel)
    }

    /**
     * Receives maxQuantity as a BigDecimal when a requested count would go over it.
     */
    interface OpenMaxValueDialog {
        fun openDialog(maxValue: BigDecimal)
    }

    /**
     * The very model object passed in. requestedItemsQuantity and selectedPriceUnits are read from
     * it on every action, so changes made to it elsewhere are seen here.
     */
    val item = productModel

    /**
     * Fixed at construction. A product without minQuantity steps from 1.0.
     */
    private val minCount = productModel.minQuantity ?: 1.0

    /**
     * The user's chosen unit wins over the product's default unit; both may be null.
     */
    private val priceUnits: String?
        get() = item.selectedPriceUnits ?: item.priceUnits

    init {
        cartProductDiscountView.productCountingHelper = this
        cartProductDiscountView.setItemId(item.storeProductId)
        cartProductDiscountView.setMinCount(minCount)
        cartProductDiscountView.isShowIconTrash(true)
        // A count shown before the minimum was known is shown again, so the trash icon follows it
        cartProductDiscountView.findViewById<TextView>(R.id.itemCountTextView).text?.toString()
            ?.takeIf { it.isNotEmpty() }?.let { cartProductDiscountView.setText(it) }
        cartProductDiscountView.isBasketPage(!isCartFlow)
        cartProductDiscountView.shouldObserve(isCartFlow)
        cartProductDiscountView.setEachLbWithCounterView(eachLbWithCounterView)
        cartProductDiscountView.setOnEventListener(object : ProductCountingView.EventListener {
            // Adding starts at the minimum, not at 1, so a product with minQuantity 0.5 is added
            // as 0.5.
            override fun onAddButtonClicked() = changeCount(minCount)

            // With minCount 1.0: 3.0 goes to 2.0, and 1.5 goes to max(0.5, 1.0) = 1.0. A count of
            // 1.0 or less goes to 0.0, which removes the product rather than dropping below the
            // minimum.
            override fun onDecrease() = changeCount(
                if (item.requestedItemsQuantity <= minCount) 0.0 else maxOf(item.requestedItemsQuantity - 1, minCount)
            )

            // Adds one whole unit whatever the minimum, so 0.5 becomes 1.5. changeCount may still
            // refuse it against the maximum.
            override fun onIncrease() = changeCount(item.requestedItemsQuantity + 1)

            override fun onTextItemClicked() = textItemClickedListener.onTextItemClicked(item)
        })
        // The optional add button behaves like the counting view's own add button.
        addToCartButton?.setOnClickListener { changeCount(minCount) }

        // The switch appears only when there is a choice: a null list or a single unit hides it.
        cartProductEtalonSwitchLayout.visibility =
            if (item.availablePriceUnits.orEmpty().size > 1) View.VISIBLE else View.GONE
        // The selected tab gets white text on a filled store-colour background. Other tabs get
        // store-colour text over a 1-pixel store-colour outline. Both shapes have 20-pixel
        // corners.
        cartProductEtalonSwitchLayout.setSelectedTextColor(Color.WHITE)
        cartProductEtalonSwitchLayout.setUnselectedTextColor(storeAppColor)
        cartProductEtalonSwitchLayout.setSelectedItemBackground(GradientDrawable().apply {
            setColor(storeAppColor)
            cornerRadius = 20f
        })
        cartProductEtalonSwitchLayout.setBackground(GradientDrawable().apply {
            setStroke(1, storeAppColor)
            cornerRadius = 20f
        })
        // Shows the current unit at once. An unknown unit string arrives here as null.
        cartProductEtalonSwitchLayout.selectItem(unitOf(priceUnits))
        // Reselecting the current unit sends nothing. A new unit resends the current requested
        // count with that unit, going straight to the listener rather than through changeCount.
        cartProductEtalonSwitchLayout.setOnTabSelectedListener { unit ->
            if (unit.value != priceUnits)
                productItemListener.onProductCountChanged(item, item.requestedItemsQuantity, unit.value)
        }
    }

    /**
     * Looks a unit up by its string. A null or unknown string gives null.
     */
    private fun unitOf(value: String?) = PriceUnitType.values().firstOrNull { it.value == value }

    /**
     * Every count change from the buttons reaches the listener through here.
     */
    private fun changeCount(count: Double) {
        val maxCount = item.maxQuantity
        // Only a known maximum limits the count. With maxQuantity 5.0, a request for 6.0 opens the
        // dialog with 5 and sends nothing, while 5.0 itself passes. No lower bound is checked
        // here.
        if (maxCount != null && count > maxCount) {
            openMaxValueDialogListener.openDialog(BigDecimal.valueOf(maxCount))
            return
        }
        // Sends the unit in force at this moment, read from the model.
        productItemListener.onProductCountChanged(item, count, priceUnits)
    }

    /** Shows the count from the cart (none: the add button) in the unit it is counted in. */
    fun updateItemCount(count: Double, unit: String?) {
        // A count of zero or less clears the text. The unit only changes formatting: 2.6 shows as
        // 3 in each and as 2.6 in lb.
        cartProductDiscountView.setText(if (count > 0) Helper.formatQuantityNumber(count, unit) else null)
        // Moves the switch to the unit the cart reports, which may differ from the one the user
        // last picked.
        cartProductEtalonSwitchLayout.selectItem(unitOf(unit))
    }
}
