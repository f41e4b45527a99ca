/*
 * Compares an old and a new list of order lines so a RecyclerView adapter updates only the rows
 * that moved or changed. DiffUtil asks for both sizes first. It then calls areContentsTheSame only
 * for pairs that areItemsTheSame matched, and asks for a payload only where those contents differ.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.model.orderModels.OrderProductModel

/**
 * Order lines are the same line when their storeProductId is; a changed line's payload is a Bundle
 * holding the new line under "item".
 */
class OrderProductHistoryDiffCallback(
    private val oldList: List<OrderProductModel>,
    private val newList: List<OrderProductModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].storeProductId == newList[newItemPosition].storeProductId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
        Bundle().apply { putSerializable("item", newList[newItemPosition]) }
}
