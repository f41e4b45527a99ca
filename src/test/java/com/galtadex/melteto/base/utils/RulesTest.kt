/*
 * Checks helper rules against worked numbers. The rules are phone validity, the each price after a
 * discount, quantity formatting per unit, and the discount label for each discount type. That
 * label is set as a text view's text and tag, or as an image's content description. Every discount
 * is built with exist true and only the settings its type needs.
 */
package com.galtadex.melteto.base.utils

import android.widget.ImageView
import android.widget.TextView
import com.galtadex.melteto.R
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.DiscountSettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Settings are positional: minAmount, productAmount, value. The store product fields stay
     * null.
     */
    private fun discount(type: String, minAmount: String, value: String? = null, productAmount: String? = null) =
        DiscountModel(true, type, DiscountSettingsModel(minAmount, productAmount, value))

    @Test
    fun phoneValidity() {
        // A full number with a plus and country code passes; a short number or plain text fails.
        assertTrue("+14165550123".isValidPhone(context))
        assertFalse("+1416555".isValidPhone(context))
        assertFalse("call me".isValidPhone(context))
        // The top-level form rejects the same digits without the plus.
        assertFalse(isValidPhone("4165550123", context))
    }

    @Test
    fun priceAfterDiscount() {
        val percent = discount("percent", "3", "10")
        // Three items meet the minimum of 3, so the discount applies and the expected each is 9.0.
        assertEquals(9.0, Helper.calculatePrice(9.5, 3.0, percent, 0.5).each, 1e-9)
        // Two items are below the minimum of 3, so 10.0 stays.
        assertEquals(10.0, Helper.calculatePrice(10.0, 2.0, percent, 0.0).each, 1e-9)
        val threeForFive = discount("quantity", "3", "5")
        // Three for 5 plus one at full price gives (5 + 2) / 4 = 1.75 each.
        assertEquals(1.75, Helper.calculatePrice(2.0, 4.0, threeForFive, 0.0).each, 1e-9)
        // Two items are below the 3 needed, so 2.0 stays.
        assertEquals(2.0, Helper.calculatePrice(2.0, 2.0, threeForFive, 0.0).each, 1e-9)
        // For one_free, the each price stays unchanged.
        assertEquals(2.0, Helper.calculatePrice(2.0, 6.0, discount("one_free", "3", productAmount = "1"), 0.0).each, 1e-9)
        // exist false turns the discount off even with its settings present.
        assertEquals(2.0, Helper.calculatePrice(2.0, 6.0, percent.copy(exist = false), 0.0).each, 1e-9)
    }

    @Test
    fun quantityFormatting() {
        assertEquals("2", Helper.formatQuantityNumber(2.0, "each"))
        // Each units round to whole numbers: 2.6 shows as 3.
        assertEquals("3", Helper.formatQuantityNumber(2.6, "each"))
        // Whole pounds show no decimals.
        assertEquals("2", Helper.formatQuantityNumber(2.0, "lb"))
        assertEquals("2.5", Helper.formatQuantityNumber(2.5, "lb"))
        // Pounds keep at most two decimals, rounded: 1.256 shows as 1.26.
        assertEquals("1.26", Helper.formatQuantityNumber(1.256, "lb"))
    }

    @Test
    fun discountTextPerType() {
        fun text(discount: DiscountModel) = TextView(context).also { Helper.getDiscountTextAndImage(10.0, discount, it, context) }
        val percent = text(discount("percent", "3", "10"))
        // 10.00 less 10% is 9.00, shown with two decimals.
        assertEquals("10% off: 9.00 each", percent.text.toString())
        // The same label is kept as the view's tag under itemDiscountModel.
        assertEquals("10% off: 9.00 each", percent.getTag(R.integer.itemDiscountModel))
        assertEquals("3 for 5", text(discount("quantity", "3", "5")).text.toString())
        assertEquals("Buy 3, get 1 free", text(discount("one_free", "3", productAmount = "1")).text.toString())
        assertEquals("Buy 2, get 1 gift item free", text(discount("mixed_one_free", "2", productAmount = "1")).text.toString())
        // An ImageView gets the label as its content description instead of text.
        val image = ImageView(context).also { Helper.getDiscountTextAndImage(10.0, discount("quantity", "3", "5"), it, context) }
        assertEquals("3 for 5", image.contentDescription)
    }
}
