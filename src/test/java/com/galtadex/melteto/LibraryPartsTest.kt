/*
 * Robolectric tests for shared app parts. They cover the order history adapter's rows before and
 * after new data, phone formatting while typing, the store toolbar fragment's cart and back
 * buttons against the test store server, and view bindings finding nested views and naming a
 * missing one. Each test gets a fresh plain activity as host, and rows are checked through the
 * texts they show.
 */
package com.galtadex.melteto

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.StoreTestSupport.visibleTexts
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.ActivityChooseReplacementBinding
import com.galtadex.melteto.databinding.ActivityPickReplacementBinding
import com.galtadex.melteto.databinding.ToolbarLayoutBackBinding
import com.galtadex.melteto.model.orderModels.OrderProductModel
import com.galtadex.melteto.model.orderModels.OrderProductReplacementModel
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import com.galtadex.melteto.shared.helper.phoneEdit.FormatParameters
import com.galtadex.melteto.shoping_basket.views.adapter.OrdersHistoryRecyclerAdapter
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.base.BaseStoreDetailsFragment
import com.pixplicity.easyprefs.library.Prefs
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.DiscountSettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    /**
     * JUnit builds a new test instance per test, so every test gets its own created, started and
     * resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Pops the next intent the activity started and returns its target class name. It throws if
     * nothing was started, so each call checks exactly one new start.
     */
    private fun startedActivity() = shadowOf(activity).nextStartedActivity.component!!.className

    /**
     * The tall screen lets all four rows be laid out, because findViewHolderForAdapterPosition
     * returns null for rows that are not attached.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun ordersHistoryAdapter() {
        // Bananas were replaced, so the row is expected to price them at the replacement's 0.75 (2
        // x 0.75 = 1.50) and show Replaced.
        val bananas = OrderProductModel("p1", "Bananas", quantity = "2", price = "0.80", status = "replaced",
            replacement = OrderProductReplacementModel(price = "0.75"))
        // A skipped product is expected to show Out of stock and no price line.
        val water = OrderProductModel("p2", "Water", quantity = "1", price = "6.99", status = "skipped")
        // 10% off from one item gives 1.50 x 0.9 = 1.35 each, while the price line keeps the
        // undiscounted 2 x 1.50 = 3.00.
        val yogurt = OrderProductModel("p3", "Yogurt", quantity = "2", price = "1.50",
            discount = DiscountModel(true, "percent", DiscountSettingsModel(minAmount = "1", value = "10")))
        // A model given only its first argument is expected to show just that text.
        val adapter = OrdersHistoryRecyclerAdapter(activity, arrayListOf(OrderProductModel("collect"), bananas, water, yogurt))
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list)
        fun rows(): List<List<String>> {
            // Lets posted layout and bind work run before the rows are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return (0 until adapter.itemCount).map { visibleTexts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        }
        assertEquals(listOf(
            listOf("collect"),
            listOf("Bananas", "2 x $0.75   $1.50", "Replaced"),
            listOf("Water", "Out of stock"),
            listOf("Yogurt", "2 x $1.50   $3.00", "10% off: 1.35 each")
        ), rows())

        // Reorders the rows and clears Water's status. The rows are expected to rebind, so Water
        // now shows its 1 x 6.99 price line and no status.
        adapter.updateData(arrayListOf(yogurt, water.copy(status = null), OrderProductModel("collect")))
        assertEquals(listOf(
            listOf("Yogurt", "2 x $1.50   $3.00", "10% off: 1.35 each"),
            listOf("Water", "1 x $6.99   $6.99"),
            listOf("collect")
        ), rows())
    }

    @Test
    fun callMeMaybeFormatsTypedDigits() {
        val phone = EditText(activity)
        // Attaches us-region phone formatting to the field.
        CallMeMaybe.attachTo(phone, FormatParameters.newBuilder().region("us").build())
        "6502530000".forEach { phone.append(it.toString()) }
        // The digits were appended one at a time, as typing does, so the grouping must hold up
        // across single-digit edits.
        assertEquals("(650) 253-0000", phone.text.toString())
    }

    /**
     * The base class supplies the toolbar behaviour. This subclass only inflates the store toolbar
     * layout, unattached, so the fragment manager adds it.
     */
    class StoreFragment : BaseStoreDetailsFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.layout_store_toolbar, container, false)
    }

    @Test
    fun storeFragmentBackAndCart() {
        // Serves sign-in and the cart for the later steps.
        val server = StoreTestSupport.startServer()
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // A one-destination graph whose start, id 1, is the test fragment.
        host.navController.graph = host.navController.createGraph(startDestination = 1) { fragment<StoreFragment>(1) }
        // Runs the pending navigation so the fragment is created and its view is built.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one fragment is showing.
        val fragment = host.childFragmentManager.fragments.single() as StoreFragment

        // Starts signed out, so the cart button is expected to lead to sign-in.
        MelteToPrefs.accessToken = null
        fragment.toolbarCartView!!.performClick()
        assertEquals(AuthenticationActivity::class.java.name, startedActivity())
        StoreTestSupport.signInWithCart()
        // The cart count arrives asynchronously; the seeded cart holds five products.
        StoreTestSupport.waitUntil { fragment.toolbarCartView!!.text == "5" }
        fragment.toolbarCartView!!.performClick()
        assertEquals(CartActivityNew::class.java.name, startedActivity())
        // Counts the live collectors of the cart flow. The cast requires listenChanges to return a
        // MutableStateFlow.
        val collectors = (CartRepository.listenChanges() as MutableStateFlow).subscriptionCount
        val running = collectors.value
        // Detaching and reattaching destroys and rebuilds the fragment's view. The equal count
        // afterwards shows collection follows the view and is not duplicated.
        host.childFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.childFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(running, collectors.value)

        val back = fragment.requireView().findViewById<View>(R.id.text_view_back)
        // By default, back opens the store list.
        back.performClick()
        assertEquals(StoresListNewActivity::class.java.name, startedActivity())
        // With the one-store flag set, back is expected to finish the activity instead.
        Prefs.putBoolean("pref_partner_is_one_store", true)
        back.performClick()
        assertTrue(activity.isFinishing)
        server.stop()
    }

    @Test
    fun bindingsInflateAndNameAMissingView() {
        val inflater = activity.layoutInflater
        // Inflated without a parent. toolbar is the binding of an included layout.
        val pick = ActivityPickReplacementBinding.inflate(inflater)
        // The nested binding's view must be the very instance found by id from the root.
        assertSame(pick.toolbar.pageLabelToolbarTextView, pick.root.findViewById(R.id.pageLabelToolbarTextView))
        val choose = ActivityChooseReplacementBinding.inflate(inflater)
        assertSame(choose.recyclerView, choose.root.findViewById(R.id.recyclerView))

        val error = assertThrows(NullPointerException::class.java) {
            // A toolbar root lacks the replacement screen's views, so bind throws.
            ActivityChooseReplacementBinding.bind(ToolbarLayoutBackBinding.inflate(inflater).root)
        }
        // The message names the first required id that was not found, in package:id/name form.
        assertEquals("Missing required view with ID: com.galtadex.melteto:id/eachPriceOldTextView", error.message)
    }
}
