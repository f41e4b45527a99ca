/*
 * Robolectric tests drive the delivery checkout screen against a local store server. Setup signs
 * in with a cart, opens NewOrderDeliveryActivity, and waits until the date list holds the server's
 * periods, so each test starts with a form already filled from the account. The tests type into
 * views and click them by id. They then check two things: what the server saved under "cart" in
 * its state, and which screen the activity started next, with the extras it carries.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.StoreTestSupport
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeliveryCheckoutTest {
    /**
     * JUnit builds a new instance of the class for every test method, so each test gets its own
     * server, which stop() shuts down afterwards.
     */
    private val server = StoreTestSupport.startServer()
    private lateinit var a: NewOrderDeliveryActivity
    /**
     * This is a getter, so it looks the list up on the current activity each time; reading it
     * before open() has set a throws, because a is lateinit.
     */
    private val dates get() = a.findViewById<RecyclerView>(R.id.order_delivery_recycler_view)

    @Before
    fun open() {
        StoreTestSupport.signInWithCart()
        a = Robolectric.setupActivity(NewOrderDeliveryActivity::class.java)
        // The dates arrive from the server after the activity starts. The tests below click
        // position 1, so they rely on this wait having filled the adapter.
        StoreTestSupport.waitUntil { dates.adapter!!.itemCount > 0 }
    }

    @After
    fun stop() = server.stop()

    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, value: String) = a.findViewById<TextView>(id).setText(value)
    private fun view(id: Int) = a.findViewById<View>(id)
    private fun click(id: Int) = view(id).performClick()
    private fun apply() = click(R.id.applyThisOptionForAllMarketButton)
    private fun started() = shadowOf(a).nextStartedActivity
    /**
     * Reads the message of the newest dialog; it throws if no dialog has been shown yet.
     */
    private fun dialog() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun opensFilledAndAppliesToPayment() {
        // The test fetches the same periods straight from the API, with the signed-in token and
        // store 17. The screen is compared with this live answer rather than with hard-coded
        // dates.
        val offered = MelteToApiServices.Factory.createGetAvailableDeliveryPeriods(
            mapOf("params[token]" to MelteToPrefs.accessToken, "params[storeId]" to "17")
        ).blockingFirst().data!!
        val spinner = a.findViewById<Spinner>(R.id.order_delivery_time_spinner)
        val fields = listOf(R.id.firstNameEdittext, R.id.lastNameEdittext, R.id.emailEdittext, R.id.phone_edit_text)
        assertEquals(listOf("Harbourfront Fresh Market", "5 items"),
            StoreTestSupport.visibleTexts(a.findViewById(R.id.groupTitleLayout)))
        assertEquals(listOf("Alex", "Morgan", StoreTestSupport.EMAIL, "+1 416-555-0123"), fields.map(::text))
        assertEquals(offered, (dates.adapter as DateAdapter).currentList)
        // Before any click, the spinner lists the hour periods of the first date.
        assertEquals(offered[0].hourPeriods, (0 until spinner.count).map(spinner::getItemAtPosition))

        val typed = listOf("Sam", "Lee", "sam@example.com", "+1 416-555-0199")
        fields.zip(typed).forEach { (id, value) -> type(id, value) }
        // Clicking date 1 switches the spinner to that date's hours, and setSelection(1) picks the
        // second of them. This is the pair that offered[1].hourPeriods[1] below expects.
        dates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        spinner.setSelection(1)
        // The expected choices (email false, sms true) mean these two clicks turn email off and
        // sms on, so email must start checked and sms unchecked.
        click(R.id.emailCheckBox)
        click(R.id.smsCheckBox)
        apply()
        // The save runs in the background. The cart is only read once a screen start is queued,
        // which the activity does after saving.
        StoreTestSupport.waitUntil { shadowOf(a).peekNextStartedActivity() != null }

        val cart = server.state()["cart"].asJsonObject
        val period = offered[1].hourPeriods!![1]
        val keys = listOf("firstName", "lastName", "email", "phone")
        assertEquals(typed, keys.map { cart["customerInfo"].asJsonObject[it].asString })
        // The period is compared as JSON text, so the kind "delivery" and the key order must match
        // exactly.
        assertEquals("""{"kind":"delivery","date":"${offered[1].date}","startTime":"${period.startTime}",""" +
            """"endTime":"${period.endTime}"}""", cart["period"].toString())
        assertEquals("""{"email":false,"sms":true,"phone":false}""", cart["notificationChoices"].toString())
        val payment = started()
        assertEquals(OrderPaymentActivity::class.java.name, payment.component!!.className)
        // The payment screen receives the typed values under the same four keys that customerInfo
        // uses.
        assertEquals(typed, keys.map(payment::getStringExtra))
    }

    @Test
    fun applyStopsOnBadInputOrRefusal() {
        // Each case breaks one field and expects its own dialog, then puts the old value back so
        // that the next case fails only on its own field. "+1 23" is non-empty but too short, so
        // it gives the check-phone message rather than the input-phone one.
        for ((id, value, message) in listOf(
            Triple(R.id.firstNameEdittext, "", R.string.please_input_your_first_name),
            Triple(R.id.emailEdittext, "", R.string.please_input_your_email),
            Triple(R.id.phone_edit_text, "", R.string.please_input_your_phone_number),
            Triple(R.id.phone_edit_text, "+1 23", R.string.please_check_phone)
        )) {
            val old = text(id)
            type(id, value)
            apply()
            assertEquals(a.getString(message), dialog())
            // The loading overlay staying hidden shows that validation stopped before any request
            // was made.
            assertEquals(View.GONE, view(R.id.layout_loading_order_delivery).visibility)
            type(id, old)
        }
        // With every field valid again, the server refuses an unknown token. Its message is shown
        // as the dialog, and no screen is started.
        MelteToPrefs.accessToken = "unknown"
        apply()
        StoreTestSupport.waitUntil { dialog() == "Unknown token" }
        assertNull(started())
    }

    @Test
    fun changedAddressReplacesTheLine() {
        // Clicks a view, checks which screen opened, and answers that screen with RESULT_OK and
        // the given extras. The map screen returns an ItemAddress under "address"; the
        // saved-addresses screen returns a SavedAddressModel under "result".
        fun pick(id: Int, screen: Class<*>, result: Intent, line: String) {
            click(id)
            val intent = started()
            assertEquals(screen.name, intent.component!!.className)
            shadowOf(a).receiveResult(intent, RESULT_OK, result)
            assertEquals(line, text(R.id.addressEdittext))
        }
        pick(R.id.addressEdittext, ChangeLocationActivity::class.java,
            Intent().putExtra("address", ItemAddress("1 Main St", 43.6, -79.4)), "1 Main St")
        pick(R.id.addressImageView, SavedAddressesActivity::class.java,
            Intent().putExtra("result", SavedAddressModel("a1", "200 Bay St")), "200 Bay St")
    }

    @Test
    fun basketOpensCartOrSignIn() {
        // With a non-null token the basket menu item opens the cart; with a null token it opens
        // sign-in.
        for ((token, screen) in listOf("t" to CartActivityNew::class.java, null to AuthenticationActivity::class.java)) {
            MelteToPrefs.accessToken = token
            shadowOf(a).clickMenuItem(R.id.action_shopping_basket)
            assertEquals(screen.name, started().component!!.className)
        }
    }
}
