/*
 * Works out discounted prices and turns discounts into text for product views. calculatePrice
 * gives the per-item price for a count, and getDiscountTextAndImage words a discount with it and
 * stores that text as a view tag. showDiscountDialog shows such text together with the unit price.
 * Numbers are formatted with US symbols, so the decimal separator is always a point.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.galtadex.melteto.R
import io.melteto.models.enum_.DiscountType
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.DiscountModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor

object Helper {

    /** The price of one item after the discount that applies to the count. */
    data class TotalAndDiscount(val each: Double)

    /**
     * Applies the discount to count items of the given price (plus additionalPrice each): percent
     * off and "minAmount for value" only from settings.minAmount items on; free items leave the
     * price of the bought ones as it is.
     */
    fun calculatePrice(price: Double?, count: Double, discount: DiscountModel?, additionalPrice: Double): TotalAndDiscount {
        val itemPrice = (price ?: 0.0) + additionalPrice
        val settings = discount?.settings
        /**
         * A missing or non-numeric minAmount counts as 1. A missing or non-numeric value means no
         * discount at all.
         */
        val minAmount = settings?.minAmount?.toDoubleOrNull() ?: 1.0
        val value = settings?.value?.toDoubleOrNull()
        /**
         * A count of 0 or less also returns the full price, which keeps the QUANTITY case from
         * dividing by zero. Example: minAmount 2 and count 1 give the undiscounted price.
         */
        if (discount == null || !discount.exist || value == null || count < minAmount || count <= 0.0)
            return TotalAndDiscount(itemPrice)
        /**
         * ONE_FREE, MIXED_ONE_FREE and any type findByValue does not know all fall through to the
         * full price.
         */
        return when (DiscountType.findByValue(discount.type)) {
            // Example: price 10, value 20, minAmount 2 and count 3 give 10 * (1 - 0.2) = 8.0 for
            // every item, not only for the items past minAmount.
            DiscountType.PERCENT -> TotalAndDiscount(itemPrice * (1 - value / 100))
            DiscountType.QUANTITY -> {
                // Whole groups of minAmount items cost value each, and the items left over cost
                // the full price. Example: price 3, minAmount 2, value 5, count 5 give 2 groups, a
                // total of 2 * 5 + 1 * 3 = 13, and 13 / 5 = 2.6 each.
                val groups = floor(count / minAmount)
                TotalAndDiscount((groups * value + (count - groups * minAmount) * itemPrice) / count)
            }
            else -> TotalAndDiscount(itemPrice)
        }
    }

    /** The image URL with the signed-in customer's token as a header; null for no image. */
    fun getUrlWithHeaders(url: String?): GlideUrl? {
        if (url.isNullOrEmpty()) return null
        val headers = LazyHeaders.Builder()
        // Without a stored token, the URL is loaded with no Authorization header.
        MelteToPrefs.getAccessToken()?.let { headers.addHeader("Authorization", "Bearer $it") }
        return GlideUrl(url, headers.build())
    }

    /** Whole items for "each" ("2"), up to two decimals for weights ("2.5"). */
    fun formatQuantityNumber(quantity: Double, priceUnits: String?): String =
        if (priceUnits == PriceUnitType.LB.value) DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(quantity)
        else Math.round(quantity).toString()

    /**
     * Example: "8" gives "8.00" and "2.456" gives "2.46". Text that is not a number throws
     * NumberFormatException.
     */
    fun numberFormatterByTwoDigits(value: String): String = String.format(Locale.US, "%.2f", value.toDouble())

    /**
     * Describes the discount on the view (its text, or the discount icon on an image) and keeps
     * the text as the view's tag under R.integer.itemDiscountModel for showDiscountDialog.
     */
    fun getDiscountTextAndImage(price: Double?, discount: DiscountModel, view: View, context: Context) {
        val settings = discount.settings
        val minAmount = settings?.minAmount ?: "1"
        // The when covers every DiscountType and null with no else, so a new DiscountType needs a
        // branch here before this compiles.
        val text = when (DiscountType.findByValue(discount.type)) {
            // The price shown is calculatePrice at exactly minAmount items, the smallest count the
            // discount applies to. Example: price 10, value "20" and minAmount "2" give "8.00".
            DiscountType.PERCENT -> context.getString(
                R.string.discount_percent_text_1, settings?.value ?: "",
                numberFormatterByTwoDigits(calculatePrice(price, minAmount.toDouble(), discount, 0.0).each.toString())
            )
            DiscountType.QUANTITY -> context.getString(R.string.discount_quantity_text_1, minAmount, settings?.value ?: "")
            DiscountType.ONE_FREE -> context.getString(R.string.discount_one_free_text_1, minAmount, settings?.productAmount ?: "1")
            DiscountType.MIXED_ONE_FREE -> context.getString(R.string.discount_mixed_one_free_text_1, minAmount, settings?.productAmount ?: "1")
            null -> ""
        }
        view.visibility = View.VISIBLE
        view.setTag(R.integer.itemDiscountModel, text)
        when (view) {
            is TextView -> view.text = text
            is ImageView -> {
                // On an image, the text becomes the content description, so accessibility services
                // still read it out.
                view.setImageResource(R.drawable.ic_discount)
                view.contentDescription = text
            }
        }
    }

    /** Shows the product's discount text (the tag getDiscountTextAndImage set) and its price. */
    fun showDiscountDialog(
        context: Context,
        discount: DiscountModel,
        discountText: Any?,
        title: String?,
        image: String?,
        each: String?,
        unit: String,
        price: String?
    ) {
        // Example: discountText "X" and each "3.99" with unit "lb" give the two lines "X" and
        // "3.99 lb". With both of them null, the message is empty.
        DialogUtils.createDialogWithOkButton(title, listOfNotNull(discountText?.toString(), each?.let { "$it $unit" }).joinToString("\n"), context)
    }
}
