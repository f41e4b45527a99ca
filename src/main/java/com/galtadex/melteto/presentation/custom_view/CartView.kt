/*
 * Draws a basket icon beside a number in a text view and updates the number through setCount.
 */
package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galtadex.melteto.R

/** The cart button of a store screen's toolbar, with the number of products in the cart. */
class CartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shopping_basket, 0, 0, 0)
        // This replaces any text from XML, so a new view always shows 0 until a count is set.
        setCount(0)
    }

    fun setCount(count: Int) {
        // Any Int is shown as is, negatives included.
        text = count.toString()
    }
}
