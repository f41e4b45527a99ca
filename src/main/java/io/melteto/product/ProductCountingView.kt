/*
 * An add-to-cart control that shows either an add button or a minus, count and plus counter. Taps
 * are only forwarded to the EventListener, so the count shown changes only through setText. When
 * shouldObserve is enabled before the view is attached, the view watches the application's cart
 * map while attached. It then pushes this product's quantity and unit into productCountingHelper
 * and the linked EachLbWithCounterView. The configuration setters only store values, which take
 * effect on the next setText or cart change.
 */
package io.melteto.product

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.RecognizeProductModel

class ProductCountingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), Observer<HashMap<String, RecognizeProductModel>> {

    interface EventListener {
        fun onAddButtonClicked()
        fun onDecrease()
        fun onIncrease()
        fun onTextItemClicked()
    }

    fun setViewBackground(drawable: Drawable) {
        _binding.layoutAddToCart.background = drawable
        _binding.addToCartCounterLayout.background = drawable
    }

    fun setIconTintColor(color: Int) {
        _binding.textAddToCart.setTextColor(color)
        _binding.minusImageView.setColorFilter(color)
        _binding.plusImageView.setColorFilter(color)
    }

    /**
     * Null or empty text shows the add button; any other text shows the counter. With _minCount
     * 1.0 and the trash icon enabled, "1" or "0" shows the delete icon and "2" shows minus. Text
     * that does not parse also gets the delete icon when _minCount is null, because null equals
     * null. The text is written even when empty, which clears the old count.
     */
    fun setText(text: String?) {
        if (text.isNullOrEmpty()) {
            _binding.layoutAddToCart.visibility = View.VISIBLE
            _binding.addToCartCounterLayout.visibility = View.GONE
        } else {
            _binding.layoutAddToCart.visibility = View.GONE
            _binding.addToCartCounterLayout.visibility = View.VISIBLE
            if ((text?.toDoubleOrNull() == _minCount || text?.toDoubleOrNull() == 0.0) && _isShowIconTrash)
                _binding.minusImageView.setImageResource(R.drawable.ic_delete)
            else
                _binding.minusImageView.setImageResource(R.drawable.ic_minus)
        }

        _binding.itemCountTextView.text = text
    }

    private val _binding by lazy {
        createProductCountingBinding(context = context, this)
    }
    var listener: EventListener? = null
    /**
     * Used as the key into the cart map in onChanged.
     */
    private var _productId: String? = ""
    private var _minCount: Double? = 1.0
    var productCountingHelper: ProductCountingHelper? = null
    private var _isShowIconTrash = true
    private var _isBasketPage = false
    /**
     * Read only in onAttachedToWindow, so changing it has no effect until the view is attached
     * again.
     */
    private var _shouldObserve = false
    private var _eachLbWithCounterView: EachLbWithCounterView? = null

    init {
        _binding.textAddToCart.setOnClickListener {
            listener?.onAddButtonClicked()
        }
        _binding.layoutAddToCart.setOnClickListener {
            listener?.onAddButtonClicked()
        }

        _binding.minusImageView.setOnClickListener {
            listener?.onDecrease()
        }

        _binding.plusImageView.setOnClickListener {
            listener?.onIncrease()
        }


        _binding.itemCountTextView.setOnClickListener {
            listener?.onTextItemClicked()
        }

        _binding.cardView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setMinCount(minCount: Double?) {
        _minCount = minCount
    }

    fun setItemId(id: String?) {
        _productId = id
    }

    fun isShowIconTrash(isShowIconTrash: Boolean) {
        _isShowIconTrash = isShowIconTrash
    }

    fun isBasketPage(isBasketPage: Boolean){
        _isBasketPage = isBasketPage
    }

    fun shouldObserve(bool: Boolean) {
        _shouldObserve = bool
    }

    fun setEachLbWithCounterView(eachLbWithCounterView: EachLbWithCounterView?) {
        _eachLbWithCounterView = eachLbWithCounterView
    }


    fun setOnEventListener(listener: EventListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (_shouldObserve)
            // observeForever is not bound to a lifecycle, so the removal in onDetachedFromWindow
            // is what stops updates. That removal runs even if the view never registered, and it
            // then does nothing.
            LEProductApplication.instance.cartHashMapItems.observeForever(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LEProductApplication.instance.cartHashMapItems.removeObserver(this)
    }

    /**
     * Updates are ignored when the map lacks this product or when the view is on the basket page.
     * The helper item takes requestedItemsQuantity, while the counter view and helper count use
     * quantityFullInCart; a missing value becomes 0.0.
     */
    override fun onChanged(items: HashMap<String, RecognizeProductModel>?) {
        if (items?.containsKey(_productId) == true && !_isBasketPage) {
            productCountingHelper?.item?.requestedItemsQuantity =
                items[_productId]?.requestedItemsQuantity ?: 0.0
            items[_productId]?.selectedPriceUnits?.let {
                productCountingHelper?.item?.selectedPriceUnits = it
            }

            _eachLbWithCounterView?.setCount(items[_productId]?.quantityFullInCart ?: 0.0)

            // A missing unit is written back into the shared cart item, so other observers see it
            // too. It is set to Each when the requested quantity is above zero, so 2.0 gives Each
            // and 0.0 gives LB.
            if (items[_productId]?.selectedPriceUnits == null)
                items[_productId]?.selectedPriceUnits =
                    if ((items[_productId]?.requestedItemsQuantity ?: 0.0) > 0)
                        PriceUnitType.Each.value
                    else
                        PriceUnitType.LB.value

            productCountingHelper?.updateItemCount(items[_productId]?.quantityFullInCart ?: 0.0, items[_productId]?.selectedPriceUnits)
        }
    }

}
