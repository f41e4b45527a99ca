/*
 * Shows the shopping cart's product rows in a RecyclerView list, one row per
 * RecognizeProductModel. Each bind fills in the image, title, unit and old prices, pack size and
 * two-decimal subtotal, then switches between a free-item label and an editable counter with a
 * remove button. initModification and initDiscountView fill the modification titles and the
 * discount badge. A new ProductCountingHelper is then built to link the counter to the product.
 * Removal taps go to EventListener, and counter events go to the ProductCountingHelper listeners
 * passed into the constructor.
 */
package com.galtadex.melteto.ui.adapters.cartAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.GlideApp
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ItemCartProductBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.DifItem
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal

/**
 * The constructor listeners are kept for every bind: listener gets remove taps, and the other two
 * are handed to each row's ProductCountingHelper.
 */
class CartItemAdapterNew(private val _context: Context,
                         val listener: EventListener,
                         val productItemListener: ProductCountingHelper.ProductItemListener,
                         private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked,) :
    BaseListAdapter<RecognizeProductModel, ItemCartProductBinding>(
        diffUtil = object : DiffUtil.ItemCallback<Any>() {

        /**
         * Returns true whenever the second argument is a RecognizeProductModel; the first argument
         * is not read.
         */
        fun <T> isTheSame(
                item: T,
                second: Any
        ) = second is RecognizeProductModel

        fun <T> isContentsTheSame(
                item: T,
                second: Any
        ) = try {
            // If second is not a RecognizeProductModel, the cast throws, and the catch below turns
            // that into false; otherwise the model's equals decides.
            item == second as RecognizeProductModel
        } catch (exception: Exception) {
            false
        }

        /**
         * Rows that both implement DifItem compare themselves; any other pair falls back to
         * isTheSame. A thrown exception counts as "not the same", so DiffUtil treats the row as
         * removed and inserted.
         */
        override fun areItemsTheSame(
                oldItem: Any,
                newItem: Any
        ) = if (oldItem is DifItem && newItem is DifItem)
            try {
                oldItem.areItemsTheSame(newItem)
            } catch (exception: Exception) {
                false
            }
        else try { isTheSame(oldItem, newItem) } catch (exception: Exception) { false }

        /**
         * When this returns false, including after an exception, DiffUtil rebinds the row through
         * bindActionTo.
         */
        override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any
        ) = if (oldItem is DifItem && newItem is DifItem)
            try { oldItem.areContentsTheSame(newItem) } catch (exception: Exception) { false }
        else
            try { isContentsTheSame(oldItem, newItem) } catch (exception: Exception) { false }

    }

) {

    // One shared instance for all rows; it shows an OK dialog built with the adapter's context,
    // with the maximum amount put into the message.
    private val _openMaxValueDialogListener: ProductCountingHelper.OpenMaxValueDialog = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                _context.getString(R.string.max_value),
                _context.getString(R.string.max_value_is, maxValue.toString()),
                _context
            )
        }
    }

    // Inflates ItemCartProductBinding for each new view holder.
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ItemCartProductBinding.inflate(inflater, parent, attachToParent)

    // Runs on every bind of a recycled holder, so each view whose state depends on the model is
    // set in both branches.
    @SuppressLint("SetTextI18n")
    override fun BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>.bindActionTo(data: RecognizeProductModel) {
        binding.apply {
            GlideApp.with(itemView.context)
                .load(Helper.getUrlWithHeaders(data.productImage))
                .into(this.imageView)
            this.titleTextView.text = data.productTitle ?: ""

            // Uses the sale price if it parses as a number, or else the list price. For example,
            // salePrice "abc" gives null, so price is used. The result is only read by
            // initDiscountView, for its dialog.
            val discount = Helper.calculatePrice(data.salePrice?.toDoubleOrNull()
                ?: data.price?.toDouble(), data.quantityInCart.toDouble(), data.discount, 0.0)

            // The shown unit price is the sale price when one is defined; the list price then
            // moves to the old-price view below.
            this.cartProductUnitPriceTextView.text = holderContext.getString(
                R.string.price_value_tx, data.currencySymbol, if(data.isSalePriceDefined)data.salePrice else data.price
            )

            this.cartProductEachPriceTextView.text = "/ ${data.priceUnits.toLocalizedUnit(holderContext)}"

            // The old price is shown only beside a sale price.
            this.cartProductUnitOldPriceTextView.visibility =
                if (data.isSalePriceDefined) View.VISIBLE else View.GONE

            this.cartProductUnitOldPriceTextView.text =
                holderContext.getString(R.string.price_value_tx, data.currencySymbol, data.price)

            // A bitwise OR leaves the flags the same when it is applied again, so rebinding never
            // adds strikethrough twice.
            this.cartProductUnitOldPriceTextView.paintFlags =
                this.cartProductUnitOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Volume "500" with units "ml" gives "500 ml"; with quantityInPack 6 the next step
            // makes it "6 x 500 ml". A null volume leaves a leading space.
            var unit = "${data.volume ?: ""} ${data.volumeUnits.toLocalizedUnit(itemView.context)}"
            if (data.quantityInPack > 1) {
                unit = "${data.quantityInPack} x $unit"
            }
            this.cartProductOzTextView.text = unit

            // The subtotal is formatted with the default locale to two decimals, so 12.5 shows as
            // "12.50".
            this.cartProductTotalPriceTextView.text = holderContext.getString(
                R.string.price_value_tx,
                data.currencySymbol,
                String.format("%.2f", data.subtotalInCart)
            )

            // For free items the counter is INVISIBLE rather than GONE, so its layout space stays,
            // and the remove button is hidden.
            if (data.isFree) {
                binding.itemCountTextViewFree.text = Helper.formatQuantityNumber(data.quantityInCart, data.priceUnits) + "  " +itemView.context.getString(R.string.free)
                binding.addToCartCounterLayoutFree.visibility = View.VISIBLE
                binding.cartProductDiscountView.visibility = View.INVISIBLE
                binding.removeItemImageView.visibility = View.GONE
            }
            else {
                binding.addToCartCounterLayoutFree.visibility = View.GONE

                // Draws an outlined pill with a 1-pixel stroke and a 20-pixel corner radius, both
                // in the app base color.
                binding.cartProductDiscountView.setViewBackground(
                    GradientDrawable().apply {
                        setStroke(1, DynamicResources.appBaseColor)
                        cornerRadius = 20f
                    }
                )
                binding.cartProductDiscountView.setIconTintColor(DynamicResources.appBaseColor)
                binding.cartProductDiscountView.visibility = View.VISIBLE
                binding.cartProductDiscountView.setText(Helper.formatQuantityNumber(data.quantityInCart, data.priceUnits))
                binding.removeItemImageView.visibility = View.VISIBLE

                // absoluteAdapterPosition is read at tap time, not at bind time, so the reported
                // index matches the row's place after later list changes.
                binding.removeItemImageView.setOnClickListener {
                    listener.onItemRemove(data, absoluteAdapterPosition)
                }
            }

            // Both helpers run after the main fields are set; initDiscountView needs the discount
            // computed above.
            initModification(data, this@bindActionTo)
            initDiscountView(data, this@bindActionTo, discount)

            // The helper wires the counter views to the product on construction
            ProductCountingHelper(
                null,
                holderContext,
                productModel = data,
                null,
                cartProductDiscountView = binding.cartProductDiscountView,
                cartProductEtalonSwitchLayout = binding.cartProductEtalonSwitchLayout,
                productItemListener = productItemListener,
                storeAppColor = ColorUtility.getColorOrBlack(Prefs.getString("pref_app_base_store_color", null)),
                isCartFlow = false,
                openMaxValueDialogListener = _openMaxValueDialogListener,
                textItemClickedListener = _onTextItemClickedListener
            )
        }
    }


    // Hides modificationsLayout when there is no modification or its item list is null or empty.
    // Otherwise it adds one text row per item.
    private fun initModification(model: RecognizeProductModel, holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>) {
        if (model.modification != null) {
            if (model.modification?.items.isNullOrEmpty()) {
                holder.binding.modificationsLayout.visibility = View.GONE
                return
            }

            holder.binding.modificationsLayout.visibility = View.VISIBLE
            // Old rows are cleared first because holders are recycled; without this, titles from
            // an earlier product would add up.
            holder.binding.modificationsLayout.removeAllViews()

            val inflater: LayoutInflater? = LayoutInflater.from(holder.itemView.context)

            model.modification?.items?.forEach { modificationItemModel ->
                val view: View? = inflater?.inflate(R.layout.layout_item_modification_order, holder.binding.modificationsLayout, false)
                val textView = view?.findViewById<TextView>(R.id.textView)
                textView?.text = modificationItemModel.title
                holder.binding.modificationsLayout.addView(view)
            }
        } else
            holder.binding.modificationsLayout.visibility = View.GONE
    }

    // Shows the discount badge and its dialog only when the model has a discount whose exist flag
    // is true. The free-product strip is shown only for ONE_FREE discounts once the cart quantity
    // reaches the minimum.
    private fun initDiscountView(model: RecognizeProductModel, holder: BaseViewHolder<ItemCartProductBinding, RecognizeProductModel>, discount: Helper.TotalAndDiscount) {
        val discountModel: DiscountModel? = model.discount
        if (discountModel != null && discountModel.exist) {
            holder.binding.discountImageView.visibility = View.VISIBLE
            // Works from the list price, not the sale price, and fills discountImageView.
            Helper.getDiscountTextAndImage(model.price?.toDouble(), discountModel, holder.binding.discountImageView, holder.itemView.context)

            // The dialog receives whatever object is stored under the R.integer.itemDiscountModel
            // tag on the badge view, plus the per-item amount from the discount computed in
            // bindActionTo.
            holder.binding.discountImageView.setOnClickListener {
                Helper.showDiscountDialog(
                    holder.itemView.context,
                    discountModel,
                    holder.binding.discountImageView.getTag(R.integer.itemDiscountModel),
                    model.productTitle,
                    model.productImage,
                    discount.each.toString(),
                    "/ ${model.priceUnits}",
                    model.price
                )
            }

            if (discountModel.type == DiscountType.ONE_FREE.value) {
                // When the settings give no minimum, "3" is used.
                val minAmount = discountModel.settings?.minAmount ?: "3"
                // Buy 1 take 1 free
                val minAmountsInCart = model.quantityInCart.toDouble() / minAmount.toDouble()
                if (minAmountsInCart >= 1.0) {
                    holder.binding.discountLayout.visibility = View.VISIBLE

                    holder.binding.discountItemCountTextView.text = String.format("+%s", discountModel.settings?.productAmount?.toInt()?.times(Math.floor(minAmountsInCart).toInt()))

                    val freeProductImage = discountModel.settings?.storeProduct?.image
                    // Loads the free product's image as a bitmap; ic_empty_image is shown while
                    // loading, on error, and when the URL is null.
                    GlideApp.with(holder.itemView.context)
                        .asBitmap()
                        .load(Helper.getUrlWithHeaders(freeProductImage))
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image).into(holder.binding.discountItemImageView)
                } else
                    holder.binding.discountLayout.visibility = View.GONE

            } else
                holder.binding.discountLayout.visibility = View.GONE
        } else {
            // Both discount views are hidden, so a recycled row never keeps a badge from another
            // product.
            holder.binding.discountLayout.visibility = View.GONE
            holder.binding.discountImageView.visibility = View.GONE
        }
    }

    // Row callbacks for the host; this adapter calls onItemRemove when the remove icon is tapped.
    interface EventListener {
        fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int)
        fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int)
    }
}
