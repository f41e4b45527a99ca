/*
 * Reduces a RecyclerView ListAdapter to two hooks for subclasses: inflate builds one row's view
 * binding, and bindActionTo fills that binding for one item. onCreateViewHolder wraps each new
 * binding in a BaseViewHolder. onBindViewHolder then runs the hook on that holder with the item at
 * its position.
 */
package io.melteto.models.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import io.melteto.models.base.viewHolder.BaseViewHolder

/**
 * A ListAdapter whose rows are view bindings: subclasses inflate the binding and bind one item.
 * The diff callback compares any two items, whatever their type.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter<T : Any, VB : ViewBinding>(diffUtil: DiffUtil.ItemCallback<Any>) :
    ListAdapter<T, BaseViewHolder<VB, T>>(diffUtil as DiffUtil.ItemCallback<T>) {

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB

    /**
     * An extension on the holder, so the body reaches binding and holderContext directly. Holders
     * are recycled, so it runs again for each new item.
     */
    abstract fun BaseViewHolder<VB, T>.bindActionTo(data: T)

    /**
     * attachToParent is false because RecyclerView attaches rows itself. Every view type gets the
     * same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> =
        BaseViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        holder.bindActionTo(getItem(position))
    }
}
