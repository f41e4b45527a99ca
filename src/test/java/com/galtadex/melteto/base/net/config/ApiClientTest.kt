/*
 * Checks the app's request layer against the store server. A sign-in token feeds a get-cart
 * request whose result must be delivered on the main thread. Refusals arrive as unsuccessful
 * responses with a message. Through RetrofitConfig.subscribe a refusal is shown in a dialog
 * instead of reaching the consumer. A fresh server and activity are made before every test, and
 * the server is stopped after it.
 */
package com.galtadex.melteto.base.net.config

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.StoreTestSupport
import com.galtadex.melteto.StoreTestSupport.EMAIL
import com.galtadex.melteto.StoreTestSupport.waitUntil
import com.galtadex.melteto.base.net.config.MelteToApiServices.Factory
import com.galtadex.melteto.model.cartModels.CartInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StoreServer

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var server: StoreServer
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server = StoreTestSupport.startServer()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signInThenGetCartDeliversOnMainThread() {
        var cart: CartInfo? = null
        var onMain = false
        // The cart request is made inside the sign-in consumer, so it uses the token just
        // returned.
        RetrofitConfig.subscribe(Factory.createSignIn(mapOf("params[email]" to EMAIL)), Consumer { signIn ->
            RetrofitConfig.subscribe(Factory.createGetCart(mapOf("params[token]" to signIn.data!!.token)), Consumer {
                // Records whether the consumer ran on the main looper.
                onMain = Looper.myLooper() == Looper.getMainLooper()
                cart = it.data
            }, activity)
        }, activity)
        // Polls the main looper, since delivery to the main thread only happens while it runs.
        waitUntil { cart != null }
        assertTrue(onMain)
        // The seeded cart belongs to store 17 and lists products p1 to p5 in that order.
        assertEquals("17", cart!!.storeId)
        assertEquals(listOf("p1", "p2", "p3", "p4", "p5"), cart!!.temporaryProducts!!.map { it.storeProductId })
    }

    @Test
    fun refusalsArriveAsMessagesAndSubscribeShowsThem() {
        // Blocks for the first response, expects it to be unsuccessful with no data, and returns
        // its message.
        fun refusal(call: Observable<out BaseResponse<*>>): String? =
            call.blockingFirst().also { assertFalse(it.success); assertNull(it.data) }.message
        val token = Factory.createSignIn(mapOf("params[email]" to EMAIL)).blockingFirst().data!!.token
        // An unknown token is refused with a message saying so.
        assertEquals("Unknown token", refusal(Factory.createGetCart(mapOf("params[token]" to "nobody"))))
        // A null store id is reported as the missing field.
        assertEquals(
            "Missing field: storeId",
            refusal(Factory.createGetAvailablePickupPeriods(mapOf("params[token]" to token, "params[storeId]" to null)))
        )
        val period = mapOf(
            "params[token]" to token, "params[storeId]" to "17", "params[deliveryDate]" to "2000-01-01",
            "params[deliveryTimeStart]" to "03:00", "params[deliveryTimeEnd]" to "05:00"
        )
        // A period the store does not offer is refused; only the start of the message is fixed.
        assertTrue(refusal(Factory.createSetAvailablePickupPeriod(period))!!.startsWith("Period not offered"))

        var consumed = false
        // The same refusal goes through subscribe, with the activity to show it in.
        RetrofitConfig.subscribe(Factory.createGetCart(mapOf("params[token]" to "nobody")), Consumer { consumed = true }, activity)
        // Waits until a dialog is actually on screen.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Unknown token", message.text.toString())
        // The consumer is called only for successful responses.
        assertFalse(consumed)
    }
}
