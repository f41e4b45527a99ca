/*
 * Tests for the pickup checkout screen, plus top-level helpers that ShippingCheckoutTest also
 * imports. json() flattens the server state to text, and assertSaved looks for each "key":"value"
 * pair anywhere in that text, so it does not check which object holds the pair. Activity.click
 * performs a click and returns the newest dialog message, which lets a validation failure be read
 * straight from the click.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.app.Activity
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.StoreTestSupport as S
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StoreServer

fun StoreServer.json() = state().toString()

/**
 * A null value is searched for as "null" inside quotes. A pair also matches if it appears under
 * any other object in the state.
 */
fun StoreServer.assertSaved(vararg kv: Pair<String, String?>) = kv.forEach { (k, v) -> assertTrue("$k $v", "\"$k\":\"$v\"" in json()) }

fun Activity.click(id: Int): String {
    findViewById<View>(id).performClick()
    // Returns the message of the newest dialog, which may be one shown by an earlier step. When no
    // dialog has ever been shown, the null chain turns into the string "null".
    return ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()
}

@RunWith(RobolectricTestRunner::class)
class PickupCheckoutTest {
    val server = S.startServer()
    lateinit var activity: PickupDeliveryActivity

    @Before
    fun setUp() {
        S.signInWithCart()
        activity = Robolectric.buildActivity(PickupDeliveryActivity::class.java).setup().get()
        // The wait needs at least two bound rows, because the test clicks position 1.
        S.waitUntil { v<RecyclerView>(R.id.order_pickup_recycler_view).childCount > 1 }
    }

    @After
    fun tearDown() = server.stop()

    fun <T : View> v(id: Int) = activity.findViewById<T>(id)
    fun type(id: Int, t: String) = v<EditText>(id).setText(t)
    fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun pickupCheckout() {
        val offered = MelteToApiServices.Factory.createGetAvailablePickupPeriods(mapOf(
            "params[token]" to MelteToPrefs.accessToken, "params[storeId]" to "17")).blockingFirst().data!!
        val store = "123 Queens Quay W, Toronto, ON M5J 2B1"
        // The store's address and the account details only need to appear somewhere in the window,
        // in any order.
        assertTrue(S.visibleTexts(activity.window.decorView).containsAll(listOf(store, "Alex", "Morgan", S.EMAIL, "+1 416-555-0123")))
        val dates = v<RecyclerView>(R.id.order_pickup_recycler_view)
        assertEquals(offered, (dates.adapter as DateAdapter).currentList)
        val spinner = v<Spinner>(R.id.deliveryTimeSpinner)
        assertEquals(offered[0].hourPeriods, (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        // The sms and email rows are shown for pickup; the phone-call row is not.
        assertEquals(listOf(true, true, false), listOf(R.id.smsNotificationLayout,
            R.id.emailNotificationLayout, R.id.phoneCallNotificationLayout).map { v<View>(it).isShown })

        dates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        spinner.setSelection(1)
        S.waitUntil { true }
        // The replacement button saves before it navigates. The wait below needs both the period
        // and customerInfo to be in the state before the saved values are checked.
        activity.click(R.id.pickReplacementButton)
        S.waitUntil { server.json().let { "period\":{" in it && "customerInfo\":{" in it } }
        // Each hour period destructures as (start, end), in that order.
        val (start, end) = offered[1].hourPeriods!![1]
        server.assertSaved("firstLine" to store, "date" to offered[1].date, "startTime" to start, "endTime" to end)
        assertTrue(started().component!!.className.endsWith("PickReplacementActivity"))

        type(R.id.firstNameEdittext, "Sam")
        // The same typed phone number reaches the server as "+16475550188" but reaches the payment
        // screen as "+1 647-555-0188".
        type(R.id.phone_edit_text, "+1 (647) 555-0188")
        activity.click(R.id.nextStepButton)
        S.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        server.assertSaved("firstName" to "Sam", "phone" to "+16475550188")
        // These are the notification choices left by default, since this test never touches the
        // checkboxes.
        assertTrue("\"email\":true,\"sms\":false,\"phone\":false" in server.json())
        val payment = started()
        assertTrue(payment.component!!.className.endsWith("OrderPaymentActivity"))
        assertEquals(listOf("pickup", "Sam", "Morgan", S.EMAIL, "+1 647-555-0188"),
            listOf("storeMode", "firstName", "lastName", "email", "phone").map { payment.getStringExtra(it) })
    }

    @Test
    fun lastCheckedNotificationStaysOn() {
        val (sms, email) = listOf(R.id.smsCheckBox, R.id.emailCheckBox).map { v<CheckBox>(it) }
        email.isChecked = false
        assertTrue(email.isChecked)
        sms.isChecked = true
        email.isChecked = false
        sms.isChecked = false
        assertEquals(listOf(true, false), listOf(sms.isChecked, email.isChecked))
    }

    @Test
    fun nextStepStopsOnEmptyField() {
        // mapOf keeps insertion order. All three fields are blanked first, and each click must
        // report the first field that is still empty; filling that field with "x" moves the error
        // on to the next one.
        val checks = mapOf(R.id.firstNameEdittext to R.string.input_first_name,
            R.id.emailEdittext to R.string.input_email, R.id.phone_edit_text to R.string.input_phone_number)
        checks.keys.forEach { type(it, "") }
        checks.forEach { (f, m) ->
            assertEquals(activity.getString(m), activity.click(R.id.nextStepButton))
            type(f, "x")
        }
        S.waitUntil { true }
        assertNull(started())
    }
}
