/*
 * Shows a back icon on the left, with a default label when none is given.
 */
package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galtadex.melteto.R

/** The back button of a store screen's toolbar. */
class HeaderBackButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0)
        // Text set in XML is kept; only a view with empty text gets the back string resource.
        if (text.isNullOrEmpty()) setText(R.string.back)
    }
}
