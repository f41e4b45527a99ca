/*
 * Shows the products of a past order as rows in a RecyclerView, one layout per product. The
 * adapter keeps a private copy of the product list, and updateData swaps it using a DiffUtil diff,
 * so only changed rows are rebound. Each bind goes through bindItemData, which chooses between a
 * plain title row and a full product row. For full rows it builds the price text and loads images
 * with Glide. It also switches the replaced, out-of-stock and discount views according to the
 * product's status and discount.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.model.orderModels.OrderProductModel
import com.galtadex.melteto.shared.enums.OrderProductStatusEnum
import io.melteto.models.enum_.DiscountType

class OrdersHistoryRecyclerAdapter(val context: Context, products: ArrayList<OrderProductModel>) : RecyclerView.Adapter<OrdersHistoryRecyclerAdapter.ItemViewHolder>() {
    /**
     * Prefix put before every amount in the price text. Changing it only affects rows bound
     * afterwards, because nothing here rebinds existing rows.
     */
    var currentCurrency: String = "$"
    /**
     * Backing list for every position lookup and for the buy-X-get-Y lookup in bindItemData. It is
     * replaced only inside updateData.
     */
    private val orders = arrayListOf<OrderProductModel>()

    /**
     * The adapter keeps its own list, so changes to the caller's list are not seen until
     * updateData.
     */
    init {
        orders.addAll(products)
    }

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_order_history_product, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindItemData(holder, orders[position])

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind from the stored list. Otherwise only the first
        // payload is used, and it must be a Bundle holding an OrderProductModel under "item". If
        // that entry is missing, the row keeps what it already shows.
        if (payloads.isEmpty()) {
            bindItemData(holder, orders[position])
        } else {
            val updatedProduct = (payloads.first() as Bundle).getSerializable("item") as OrderProductModel? ?: return
            bindItemData(holder, updatedProduct)
        }

    }

    private fun bindItemData(holder: ItemViewHolder, item: OrderProductModel) {

        // Rows without a store product id return before any view is touched, so a recycled holder
        // keeps the views it had before.
        if (item.storeProductId == null) return

        // Matches "collect" anywhere in the id, ignoring case. For example, "Collect-01" makes the
        // row show only that id as its title.
        val itemIsCollect = item.storeProductId != null && item.storeProductId!!.contains("collect", true)

        // For "buy X get Y free" discounts, show the discounted amount when the related product is in the order
        var addedByBuyXGetYFree = ""
        if (DiscountType.findByValue(item.discount?.type) == DiscountType.MIXED_ONE_FREE || DiscountType.findByValue(item.discount?.type) == DiscountType.ONE_FREE) {
            val discount = item.discount
            val settings = discount?.settings
            // Searches the adapter's whole list, not just the bound item, for the product named in
            // the discount settings. The suffix is added only when that product is in this order
            // and has a catalog price. For example, price "2.50" with "$" gives " (-$2.50)".
            val firstItem = orders.filter { it.storeProductId == settings?.storeProductId }.firstOrNull()
            if (firstItem != null) {
                if (!settings?.storeProduct?.inCatalog?.price.isNullOrEmpty()) {
                    addedByBuyXGetYFree = " (-%s%s)".format(currentCurrency, discount?.settings?.storeProduct?.inCatalog?.price.toString())
                }
            }
        }

        if (itemIsCollect) {
            holder.titleTextView?.visibility = View.VISIBLE
            holder.contentLayout?.visibility = View.GONE

            holder.titleTextView?.text = item.storeProductId
        } else {
            holder.titleTextView?.visibility = View.GONE
            holder.contentLayout?.visibility = View.VISIBLE

            holder.nameTextView?.text = item.title
            holder.unitTextView?.text = item.volume ?: ""
            // Quantity and price are strings, so they are joined as given and parsed only for the
            // total. For example, quantity "3" and price "1.5" give "3 x $1.5   $" followed by the
            // two-digit formatting of "4.5". This text is overwritten below for replaced and
            // skipped items.
            holder.priceTextView?.text =
                item.quantity + " x " + currentCurrency + item.price + addedByBuyXGetYFree + "   " + currentCurrency + Helper.numberFormatterByTwoDigits(
                    (item.quantity!!.toDouble() * item.price!!.toDouble()).toString()
                )

            if (item.image != null) {
                Glide.with(context).load(
                    Helper.getUrlWithHeaders(item.image)
                )
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(holder.imageView)
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so an
                // earlier row's image cannot arrive after the placeholder is set.
                Glide.with(context).clear(holder.imageView)
                holder.imageView.setImageResource(R.drawable.ic_empty_image)
            }

            // A replaced item shows the replacement's image over a mask and is priced at the
            // replacement price times the original quantity. Its discount label is hidden.
            if (item.status == OrderProductStatusEnum.REPLACED.value)
            {
                holder.replacedTextView.visibility = View.VISIBLE
                holder.replacedMaskView.visibility = View.VISIBLE
                holder.replacedImageView.visibility = View.VISIBLE

                if (item.replacement?.image != null) {
                    Glide.with(context).load(
                        Helper.getUrlWithHeaders(item.replacement?.image)
                    )
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(holder.replacedImageView)
                } else {
                    Glide.with(context).clear(holder.replacedImageView)
                    holder.replacedImageView.setImageResource(R.drawable.ic_empty_image)
                }
                holder.discountTextView.visibility = View.GONE
                holder.priceTextView?.text = item.quantity +
                        " x " + currentCurrency + item.replacement?.price + addedByBuyXGetYFree + "   " + currentCurrency + Helper.numberFormatterByTwoDigits(
                    (item.quantity!!.toDouble() * item.replacement?.price!!.toDouble()).toString()
                )
            }
            else
            {
                // INVISIBLE keeps the replaced label's layout space, while the mask and
                // replacement image are collapsed entirely.
                holder.replacedTextView.visibility = View.INVISIBLE
                holder.replacedMaskView.visibility = View.GONE
                holder.replacedImageView.visibility = View.GONE

                // Skipped items show the out-of-stock text in place of any price and hide the
                // discount label.
                if (item.status == OrderProductStatusEnum.SKIPPED.value) {
                    holder.discountTextView.visibility = View.GONE
                    holder.priceTextView?.text = context.getString(R.string.out_of_stock)
                } else {
                    holder.priceTextView?.text = item.quantity +
                            " x " + currentCurrency + item.price + addedByBuyXGetYFree + "   " + currentCurrency + Helper.numberFormatterByTwoDigits(
                        (item.quantity!!.toDouble() * item.price!!.toDouble()).toString()
                    )

                    val discount = item.discount
                    // A discount object is shown only when its exist flag is set. Otherwise the
                    // label is hidden, so a recycled row cannot keep another product's discount.
                    if (discount != null && discount.exist) {
                        Helper.getDiscountTextAndImage(
                            item.price?.toDouble(),
                            discount,
                            holder.discountTextView,
                            context
                        )
                        // The listener is reassigned on every bind, so it always captures the
                        // current item. It reads the view's tag under R.integer.itemDiscountModel
                        // when clicked, not at bind time.
                        holder.discountTextView.setOnClickListener {
                            val discountTag = holder.discountTextView.getTag(R.integer.itemDiscountModel)
                            Helper.showDiscountDialog(
                                context,
                                discount,
                                discountTag,
                                item.title,
                                item.image,
                                item.price,
                                "/ "+item.priceUnit,
                                ""
                            )
                        }
                    }
                    else{
                        holder.discountTextView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Replaces the displayed products and animates only the differences.
     */
    fun updateData(products: ArrayList<OrderProductModel>) {
        val callback = OrderProductHistoryDiffCallback(orders, products)
        // The diff must be computed before the list is cleared, because the callback receives the
        // same list object. If it were cleared first, the old and new lists would look identical.
        // The diff runs on the calling thread.
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
        orders.clear()
        orders.addAll(products)
        // Updates are dispatched only after the new items are in place, so the rebinds they
        // trigger read the new data.
        result.dispatchUpdatesTo(this)
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val nameTextView: TextView? = itemView.findViewById(R.id.nameTextView)
        val unitTextView: TextView? = itemView.findViewById(R.id.unitTextView)
        val priceTextView: TextView? = itemView.findViewById(R.id.priceTextView)
        val contentLayout: LinearLayout = itemView.findViewById(R.id.content)
        val replacedTextView: TextView = itemView.findViewById(R.id.replacedTextView)
        val replacedMaskView: View = itemView.findViewById(R.id.replacedMaskView)
        val replacedImageView: ImageView = itemView.findViewById(R.id.replacedImageView)
        val discountTextView: TextView = itemView.findViewById(R.id.discountTextView)
        val titleTextView: TextView = itemView.findViewById(R.id.title)
    }
}
