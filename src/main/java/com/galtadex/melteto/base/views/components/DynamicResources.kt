/*
 * Tints shape drawables with a colour read from the prefs. When the stored text is not a colour, a
 * fixed default is used instead.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.pixplicity.easyprefs.library.Prefs

/** Drawables in the store's own colour, kept in the prefs as "pref_app_base_store_color". */
object DynamicResources {
    private const val DEFAULT_COLOR = "#ff6325"

    val appBaseColor: Int
        get() = try {
            Color.parseColor(Prefs.getString("pref_app_base_store_color", DEFAULT_COLOR))
        } catch (e: Exception) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, and the
            // default is used in that case.
            Color.parseColor(DEFAULT_COLOR)
        }

    /** The shape drawable with its outline in the store colour. */
    fun getShapeDrawable(res: Int, context: Context): GradientDrawable =
        (ContextCompat.getDrawable(context, res)!!.mutate() as GradientDrawable).apply {
            // mutate() keeps the stroke off other users of the same drawable resource. The width
            // is 2 dp, for example 6 px at density 3.0. A resource that is not a GradientDrawable
            // throws ClassCastException.
            setStroke((2 * context.resources.displayMetrics.density).toInt(), appBaseColor)
        }

    /** The shape drawable filled with the store colour. */
    fun getGradientDrawable(res: Int, context: Context): GradientDrawable =
        (ContextCompat.getDrawable(context, res)!!.mutate() as GradientDrawable).apply {
            setColor(appBaseColor)
        }
}
