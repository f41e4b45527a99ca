/*
 * A RecyclerView holder that keeps one row's view binding, with the binding's root as the item
 * view and that root's context at hand.
 */
package io.melteto.models.base.viewHolder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<VB : ViewBinding, T>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    val holderContext: Context
        get() = binding.root.context
}
