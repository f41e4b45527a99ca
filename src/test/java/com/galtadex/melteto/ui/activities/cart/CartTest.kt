/*
 * Tests for the cart screen against the store server. The first test starts signed out: the cart
 * opens sign-in, the test signs in there, and then checks the rows, prices, total, a plus click
 * and checkout. The second test covers the counter rules: the maximum quantity, switching units,
 * minus down to the minimum, and removal at the minimum. cart() reads the server's items as
 * storeProductId mapped to "quantity unit", so the waits compare both the server state and the
 * shown row.
 */
package com.galtadex.melteto.ui.activities.cart

import android.graphics.Paint
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.StoreTestSupport.EMAIL
import com.galtadex.melteto.StoreTestSupport.signInWithCart
import com.galtadex.melteto.StoreTestSupport.startServer
import com.galtadex.melteto.StoreTestSupport.visibleTexts
import com.galtadex.melteto.StoreTestSupport.waitUntil
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import io.melteto.product.R as ProductR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StoreServer

@RunWith(RobolectricTestRunner::class)
class CartTest {
    private lateinit var server: StoreServer
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The quantity is printed as its JSON text, for example "7.0 each".
     */
    private fun cart() = server.state().getAsJsonObject("cart").getAsJsonArray("items").map { it.asJsonObject }
        .associate { it["storeProductId"].asString to "${it["quantity"]} ${it["selectedPriceUnits"].asString}" }

    /**
     * A RecyclerView only has view holders after layout, so the list is measured and laid out at
     * 9999 px square before every lookup. This keeps the rows bound after each update.
     */
    private fun row(position: Int): View {
        val size = MeasureSpec.makeMeasureSpec(9999, MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 9999, 9999)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun click(position: Int, id: Int) = row(position).findViewById<View>(id).performClick()

    private fun showCart(cart: CartActivityNew) {
        list = cart.findViewById(R.id.cartRecyclerView)
        // The seeded cart holds five items.
        waitUntil { list.adapter!!.itemCount == 5 }
    }

    @Test
    fun signsInAndShowsTheServersCart() {
        // Signed out, the cart starts AuthenticationActivity. The test builds that activity from
        // the same intent, signs in with the test email, and waits for it to finish.
        val controller = Robolectric.buildActivity(CartActivityNew::class.java).setup()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component!!.className)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, started).setup().get()
        auth.findViewById<EditText>(R.id.emailEditText).setText(EMAIL)
        auth.findViewById<View>(R.id.signInButton).performClick()
        waitUntil { auth.isFinishing }

        // After a pause and resume, the cart is expected to show the server's five items for the
        // signed-in user.
        val cart = controller.pause().resume().get()
        showCart(cart)
        // 2.5 lb at $0.79 is 1.975, shown as $1.98. The rows below give 13.98 (2 × 6.99), 8.94 (6
        // × 1.49), 3.99 and 0, which sum to the $28.89 total.
        assertEquals(listOf("Bananas", "$0.79", "/ lb", "1 lb", "ea", "lb", "$1.98", "2.5"), visibleTexts(row(0)))
        assertEquals(listOf("Sparkling Water, 6 x 355 ml", "$6.99", "/ ea", "6 x 355 ml", "$13.98", "2"), visibleTexts(row(1)))
        assertEquals(listOf("Greek Yogurt, Plain", "$1.49", "/ ea", "175 g", "+2", "$8.94", "6"), visibleTexts(row(2)))
        assertEquals(listOf("Sourdough Bread", "$3.99", "/ ea", "$4.99", "680 g", "Sliced", "$3.99", "1"), visibleTexts(row(3)))
        assertEquals(listOf("Reusable Tote Bag (gift)", "$0.00", "/ ea", "$0.00", "1  Free"), visibleTexts(row(4)))
        assertTrue(row(3).findViewById<TextView>(R.id.cartProductUnitOldPriceTextView).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.discountImageView).visibility)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.discountImageView).visibility)
        assertEquals("Total: $28.89", cart.findViewById<TextView>(R.id.cartTotalTextView).text.toString())

        // One more yogurt makes 7 × 1.49 = $10.43.
        click(2, ProductR.id.plusImageView)
        waitUntil { cart()["p3"] == "7.0 each" && visibleTexts(row(2)).containsAll(listOf("$10.43", "7")) }

        cart.findViewById<View>(R.id.checkoutButton).performClick()
        assertEquals(NewOrderDeliveryActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
    }

    @Test
    fun counterRules() {
        signInWithCart()
        showCart(Robolectric.buildActivity(CartActivityNew::class.java).setup().get())
        // The water goes from 2 to 3 to 4, and a fifth click is refused with a dialog.
        for (quantity in listOf(3, 4)) {
            click(1, ProductR.id.plusImageView)
            waitUntil { cart()["p2"] == "$quantity.0 each" && "$quantity" in visibleTexts(row(1)) }
        }
        click(1, ProductR.id.plusImageView)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("The maximum quantity is 4.0", message.text.toString())

        for ((id, unit) in listOf(ProductR.id.each to "each", ProductR.id.lb to "lb")) {
            // Switching the unit keeps 2.5 and changes only the unit, and the chosen button gets a
            // background.
            click(0, id)
            waitUntil { cart()["p1"] == "2.5 $unit" && row(0).findViewById<View>(id).background != null }
        }
        // Minus steps down by 1, but not below the minimum (0.5 lb), where the trash icon shows
        for ((typed, quantity, icon) in listOf(Triple(null, 1.5, ProductR.drawable.ic_minus), Triple("1.2", 0.5, ProductR.drawable.ic_delete))) {
            // The first pass steps 2.5 down to 1.5. The second types 1.2 in the count dialog, and
            // minus then stops at the 0.5 minimum instead of 0.2, where the icon turns to trash.
            if (typed != null) {
                // Clicking the count opens an AlertDialog whose custom view holds the EditText.
                click(0, ProductR.id.itemCountTextView)
                (ShadowDialog.getLatestDialog() as AlertDialog).apply {
                    (findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(typed)
                    getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                }
                waitUntil { cart()["p1"] == "$typed lb" && typed in visibleTexts(row(0)) }
            }
            click(0, ProductR.id.minusImageView)
            waitUntil { cart()["p1"] == "$quantity lb" && "$quantity" in visibleTexts(row(0)) }
            // createdFromResId tells which drawable the minus button now shows.
            assertEquals(icon, shadowOf(row(0).findViewById<ImageView>(ProductR.id.minusImageView).drawable).createdFromResId)
        }
        // Minus at the minimum removes the item, and the other items stay as they were.
        click(0, ProductR.id.minusImageView)
        waitUntil { "p1" !in cart() && list.adapter!!.itemCount == 4 }
        assertEquals("4.0 each", cart()["p2"])
    }
}
