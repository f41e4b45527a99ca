/*
 * A text view that displays a numeric cart count through the shared quantity formatter and shows
 * itself only for positive counts.
 */
package io.melteto.product

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galtadex.melteto.base.utils.Helper

/** The count of a product in the cart, beside its each/lb switch; hidden while there is none. */
class EachLbWithCounterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setCount(count: Double) {
        // The text is set before visibility, so a zero count still leaves its formatted text in
        // the hidden view.
        text = Helper.formatQuantityNumber(count, null)
        visibility = if (count > 0) VISIBLE else GONE
    }
}
