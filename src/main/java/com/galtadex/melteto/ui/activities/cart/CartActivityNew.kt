/*
 * Runs the cart screen. Whenever the screen resumes with a token, it loads the cart. Every remove,
 * count change or typed quantity sends a new quantity through CartRepository. Both paths go
 * through update, which shows the server's answer as the list and the total. Checkout opens the
 * delivery, pickup or shipping screen, chosen by the saved cart's store mode.
 */
package com.galtadex.melteto.ui.activities.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.BaseResponse
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.presentation.order_shipping.OrderShippingActivity
import com.galtadex.melteto.ui.adapters.cartAdapters.CartItemAdapterNew
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * The cart (the launcher): its products from the store server, quantity changes and removals sent
 * back through CartRepository, and checkout by the store's mode. Without a token it opens sign-in.
 */
class CartActivityNew : AppCompatActivity(), CartItemAdapterNew.EventListener,
    ProductCountingHelper.ProductItemListener, ProductCountingHelper.OnTextItemClicked {

    private lateinit var adapter: CartItemAdapterNew
    private lateinit var totalTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.cart)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        totalTextView = findViewById(R.id.cartTotalTextView)
        // The activity fills all four arguments, since it implements the adapter's listener and
        // the counting helper's listeners.
        adapter = CartItemAdapterNew(this, this, this, this)
        findViewById<RecyclerView>(R.id.cartRecyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.checkoutButton).setOnClickListener {
            // Reads the mode when the button is tapped; an unknown mode or a missing cart does
            // nothing.
            when (MelteToPrefs.getCartInfo()?.storeMode) {
                StoreMode.Delivery.value -> NewOrderDeliveryActivity.start(this)
                StoreMode.Pickup.value -> startActivity(Intent(this, PickupDeliveryActivity::class.java))
                StoreMode.Shipping.value -> OrderShippingActivity.start(this)
            }
        }
        // Sign-in opens on top of the cart, and the cart loads in onResume once the screen returns
        // with a token.
        if (MelteToPrefs.getAccessToken().isNullOrEmpty())
            startActivity(Intent(this, AuthenticationActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // In onResume rather than onCreate, so the cart reloads every time the screen comes back
        // to the front.
        if (!MelteToPrefs.getAccessToken().isNullOrEmpty()) update(CartRepository.loadCart())
    }

    private fun update(observable: Observable<BaseResponse<CartInfo>>) {
        // Each server answer replaces the whole list and the total, so after any change the screen
        // shows the cart the server returned.
        RetrofitConfig.subscribe(observable, Consumer { show(it.data) }, this)
    }

    private fun show(cartInfo: CartInfo?) {
        // A missing cart or a missing product list shows an empty list.
        val products = cartInfo?.temporaryProducts.orEmpty()
        adapter.submitList(products)
        // The currency symbol comes from the first product and is blank for an empty cart. The
        // subtotals are summed and passed as text to Helper, e.g. 2.5 and 3.25 give "5.75".
        totalTextView.text = getString(
            R.string.cart_total,
            products.firstOrNull()?.currencySymbol ?: "",
            Helper.numberFormatterByTwoDigits(products.sumOf { it.subtotalInCart }.toString())
        )
    }

    override fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int) {
        // A removal is sent as quantity zero and keeps the item's selected price units.
        update(CartRepository.setQuantity(item, 0.0, item.selectedPriceUnits))
    }

    override fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int) {
        // Sends the quantity the item holds now, together with its selected units.
        update(CartRepository.setQuantity(item, item.requestedItemsQuantity, item.selectedPriceUnits))
    }

    override fun onProductCountChanged(item: RecognizeProductModel, count: Double, priceUnits: String?) {
        update(CartRepository.setQuantity(item, count, priceUnits))
    }

    /** Asks for the quantity to set. */
    override fun onTextItemClicked(item: RecognizeProductModel) {
        // A number keyboard that allows decimals, so a value such as 1.5 can be typed.
        val input = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
        // On OK, empty or unparsable text is ignored. A number goes through onProductCountChanged
        // like any other count, e.g. "2.5" sets quantity 2.5 in the item's selected units.
        AlertDialog.Builder(this)
            .setTitle(R.string.enter_value)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                input.text.toString().toDoubleOrNull()?.let { onProductCountChanged(item, it, item.selectedPriceUnits) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CartActivityNew::class.java))
        }
    }
}
