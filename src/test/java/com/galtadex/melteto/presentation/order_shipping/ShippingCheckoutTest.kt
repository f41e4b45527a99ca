/*
 * Tests for the shipping checkout screen. A Robolectric shadow of Geocoder turns any coordinates
 * into the line "at <lat> <lon>". Setup puts the coordinates 1.5 and 2.5 into the saved cart info
 * before launching, so the first address line reads "at 1.5 2.5". The tests reuse the click and
 * assertSaved helpers from the pickup test's package.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.location.*
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.StoreTestSupport as S
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_pickup.*
import com.pixplicity.easyprefs.library.Prefs
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog

@Implements(Geocoder::class)
class LineGeocoder {
    @Implementation
    fun getFromLocation(lat: Double, lon: Double, n: Int) = listOf(Address(null).apply { setAddressLine(0, "at $lat $lon") })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LineGeocoder::class])
class ShippingCheckoutTest {
    val server = S.startServer()
    lateinit var activity: OrderShippingActivity
    val ids = listOf(R.id.addressLine1, R.id.address2Edittext, R.id.firstNameEdittext, R.id.lastNameEdittext,
        R.id.emailEdittext, R.id.phone_edit_text, R.id.deliveryInstructionsEdittext)

    @Before
    fun setUp() {
        S.signInWithCart()
        // signInWithCart must leave cart info saved, because the !! throws otherwise.
        MelteToPrefs.setCartInfo(MelteToPrefs.getCartInfo()!!.copy(deliveryAddressLatitude = 1.5, deliveryAddressLongitude = 2.5))
        launch()
    }

    @After
    fun tearDown() = server.stop()

    fun launch() {
        activity = Robolectric.buildActivity(OrderShippingActivity::class.java).setup().get()
    }

    fun tv(id: Int) = activity.findViewById<TextView>(id)
    fun fields() = ids.map { tv(it).text.toString() }
    /**
     * Takes the next started intent off the queue and answers it with RESULT_OK and data, as if
     * that screen had returned.
     */
    fun result(data: Intent) = shadowOf(activity).run { receiveResult(nextStartedActivity, RESULT_OK, data) }
    fun next() = activity.click(R.id.applyThisOptionForAllMarketButton)
    /**
     * Peeks rather than takes, so the started intent is still queued for result() or
     * peekNextStartedActivity.
     */
    fun applied() = next().also { S.waitUntil { shadowOf(activity).peekNextStartedActivity() != null } }

    @Test
    fun shippingCheckout() {
        assertEquals(listOf("at 1.5 2.5", "", "Alex", "Morgan", S.EMAIL, "+1 416-555-0123", ""), fields())
        val typed = listOf("Unit 4", "Sam", "Lee", "s@x.ca", "+1 647-555-0188", "Ring")
        // typed fills ids 1 to 6, so the geocoded first line stays as it is.
        typed.forEachIndexed { i, t -> tv(ids[i + 1]).text = t }
        applied()
        server.assertSaved("firstName" to "Sam", "lastName" to "Lee", "email" to "s@x.ca", "phone" to typed[4],
            "firstLine" to "at 1.5 2.5", "secondLine" to "Unit 4", "notes" to "Ring")
        val details = shadowOf(activity).peekNextStartedActivity()
        assertTrue(details.component!!.className.endsWith("OrderShippingDetailsActivity"))
        // The details screen receives the phone under "phoneNumber", while the server stores it as
        // "phone". subList(1, 5) picks first name, last name, email and phone.
        assertEquals(typed.subList(1, 5), listOf("firstName", "lastName", "email", "phoneNumber").map { details.getStringExtra(it) })
        // When the details screen answers with requestPickup true, the shipping activity finishes.
        result(Intent().putExtra("requestPickup", true))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guestModeFillsOnlyTheAddress() {
        // The guest flag is set before a second launch, and that launch fills only the geocoded
        // line.
        Prefs.putBoolean("pref_guest_mode", true)
        launch()
        assertEquals(listOf("at 1.5 2.5", "", "", "", "", "", ""), fields())
    }

    @Test
    fun chosenAddressReplacesFirstLine() {
        activity.click(R.id.addressLine1)
        result(Intent().putExtra("address", ItemAddress("1 Front St", 3.0, 4.0)))
        assertEquals("1 Front St", fields()[0])
        activity.click(R.id.addressImageView)
        // A saved address replaces both address lines.
        result(Intent().putExtra("result", SavedAddressModel("a1", "200 Bay St", "Suite 12", 5.0, 6.0)))
        assertEquals(listOf("200 Bay St", "Suite 12"), fields().take(2))
        applied()
        server.assertSaved("firstLine" to "200 Bay St")
    }

    @Test
    fun applyStopsOnBadInputOrRefusal() {
        // Blanks first name, email and phone. Each next() reports the first empty field, which is
        // then filled; the phone gets "+1 555", which is non-empty but too short, so the last
        // message is the check-phone one.
        listOf(2, 4, 5).forEach { tv(ids[it]).text = "" }
        for ((i, m) in listOf(2 to R.string.input_first_name, 4 to R.string.input_email, 5 to R.string.input_phone_number)) {
            assertEquals(activity.getString(m), next())
            tv(ids[i]).text = if (i < 5) "x" else "+1 555"
        }
        assertEquals(activity.getString(R.string.please_check_phone), next())
        tv(ids[5]).text = "+1 416-555-0123"
        MelteToPrefs.accessToken = "unknown"
        next()
        S.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text == "Unknown token" }
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
