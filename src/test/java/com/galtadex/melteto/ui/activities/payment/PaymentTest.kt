/*
 * Tests for the payment screen and its web sheet. Setup starts OrderPaymentActivity from a bare
 * activity with the delivery customer's details and launches it from the captured intent. The
 * first test pays twice against the server. detect() shows PaymentWebViewFragment directly and
 * feeds its WebViewClient a series of addresses, to see whether the sheet closes and what its
 * callback reports. The last test writes GatWaysModel to a Parcel and reads it back.
 */
package com.galtadex.melteto.ui.activities.payment

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.galtadex.melteto.R
import com.galtadex.melteto.StoreTestSupport.EMAIL
import com.galtadex.melteto.StoreTestSupport.signInWithCart
import com.galtadex.melteto.StoreTestSupport.startServer
import com.galtadex.melteto.StoreTestSupport.visibleTexts
import com.galtadex.melteto.StoreTestSupport.waitUntil
import com.galtadex.melteto.model.FirstAtlanticModel
import com.galtadex.melteto.model.createOrderModels.*
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.activities.payment.ui.paymentWebViewFragment.PaymentWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StoreServer

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private lateinit var server: StoreServer
    private lateinit var activity: OrderPaymentActivity

    @Before
    fun setUp() {
        server = startServer()
        signInWithCart()
        val checkout = Robolectric.buildActivity(Activity::class.java).create().get()
        OrderPaymentActivity.start(checkout, "delivery", false, "Alex", "Morgan", EMAIL, "+14165550123")
        activity = Robolectric.buildActivity(OrderPaymentActivity::class.java, shadowOf(checkout).nextStartedActivity).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The sheet is found by tag. It is null once dismissed, which lets the tests wait for it to
     * open and to close.
     */
    private fun sheet() = activity.supportFragmentManager.findFragmentByTag("PaymentWebViewFragment") as PaymentWebViewFragment?

    private fun webView(sheet: PaymentWebViewFragment) = sheet.requireView().findViewById<WebView>(R.id.webPageContainer)

    /**
     * A minimal GET request for the main frame, so that shouldInterceptRequest can be called with
     * any address.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun payCreatesTheOrderAndShowsIfPaid() {
        assertTrue(visibleTexts(activity.findViewById(android.R.id.content)).containsAll(listOf("Alex Morgan", EMAIL, "+14165550123")))
        // The server numbers orders in sequence, and last() is the order created by this pass.
        for ((orderId, paid) in listOf("100001" to true, "100002" to false)) {
            activity.findViewById<View>(R.id.payButton).performClick()
            waitUntil { sheet()?.view != null }
            val order = server.state().getAsJsonArray("orders").last().asJsonObject
            assertEquals(listOf(orderId, "delivery", "Alex", "Morgan", EMAIL), listOf("orderId", "mode", "firstName", "lastName", "email").map { order[it].asString })
            val web = webView(sheet()!!)
            // The sheet loads the First Atlantic pay page from this test server for the new order.
            assertEquals("http://localhost:${server.port()}/pay/first_atlantic?orderId=$orderId", shadowOf(web).lastLoadedUrl)
            // The paid pass hands the success address to the client as the page would request it.
            // The unpaid pass dismisses the sheet instead, which must leave the order shown as not
            // paid.
            if (paid) shadowOf(web).webViewClient.shouldInterceptRequest(web, request("leinternal://first-atlantic/success?orderId=$orderId"))
            else sheet()!!.dismiss()
            waitUntil { sheet() == null }
            val status = activity.findViewById<TextView>(R.id.paymentStatusTextView).text.toString()
            assertEquals("Order $orderId is ${if (paid) "paid" else "not paid"}", status)
        }
    }

    /**
     * Runs the tasks queued on the main looper, so fragment transactions and callbacks finish
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns whether the page holds the model's "gate-7", then whether the sheet closed by
     * itself, then the callback's paid flag and token. When the callback never fires, only the
     * first two entries remain.
     */
    private fun detect(type: PaymentType, model: Parcelable, urls: List<String>): List<Any?> {
        var result = listOf<Any?>()
        val fragment = PaymentWebViewFragment().apply { arguments = bundleOf("model" to model, "payment_type" to type.value) }
        fragment.callback { paid, token -> result = listOf(paid, token) }
        fragment.show(activity.supportFragmentManager, "detect")
        idle()
        val web = shadowOf(webView(fragment))
        // The page is either the loaded URL or the HTML given to loadDataWithBaseURL, whichever
        // the fragment used.
        val page = web.lastLoadedUrl ?: web.lastLoadDataWithBaseURL.data
        urls.forEach { web.webViewClient.shouldInterceptRequest(webView(fragment), request(it)) }
        idle()
        val closed = !fragment.isAdded
        if (!closed) fragment.dismiss()
        idle()
        return listOf("gate-7" in page, closed) + result
    }

    @Test
    fun eachPaymentTypeDetectsItsAddresses() {
        val liqPayClose = "le_internal://liqpay/close"
        // zip pairs the enum values in declaration order with the cases, so the case list must
        // follow that order. zip stops at the shorter of the two lists.
        for ((type, case) in PaymentType.values().zip(listOf(
            listOf(LiqPayModel("gate-7", "s"), listOf("http://h/pay", liqPayClose), listOf("http://h/pay/liqpay/done?order_id=7", liqPayClose), ""),
            listOf(FondyModel("gate-7"), listOf("le_internal://fondy/error?message=no"), listOf("le_internal://fondy/close"), ""),
            listOf(PayEEzyModel("gate-7"), listOf("leinternal://payeezy/close?error=1&clientToken=c7"), listOf("leinternal://payeezy/close?error=0&clientToken=c7"), "c7"),
            listOf(FirstAtlanticModel("gate-7"), listOf("leinternal://first-atlantic/fail"), listOf("leinternal://first-atlantic/success?orderId=7"), "")
        ))) {
            val (model, no, yes, token) = case
            // For every type except First Atlantic, the failure addresses close the sheet. First
            // Atlantic's fail address leaves the sheet open, but by the time detect has dismissed
            // it, the callback has still reported false and "".
            assertEquals(listOf(true, type != PaymentType.FIRST_ATLANTIC, false, ""), detect(type, model as Parcelable, no as List<String>))
            // Success closes the sheet with paid true; only PayEEzy carries a token, c7, taken
            // from its clientToken parameter.
            assertEquals(listOf(true, true, true, token), detect(type, model, yes as List<String>))
        }
    }

    @Test
    fun gatewaysSurviveAParcel() {
        val gateways = GatWaysModel(CardModel(), SessionResponseModel(), LiqPayModel("data", "sig"), PayEEzyModel("p"),
            HeartlandModel(), FondyModel("f"), FirstAtlanticModel("a"))
        // The copy without ebt covers the null branch of the parcel code as well as the filled
        // one.
        for (model in listOf(gateways, gateways.copy(ebt = null))) {
            val parcel = Parcel.obtain().apply { model.writeToParcel(this, 0); setDataPosition(0) }
            val back = GatWaysModel.CREATOR.createFromParcel(parcel)
            // The read must use exactly the bytes that were written, no more and no fewer.
            assertEquals(parcel.dataSize(), parcel.dataPosition())
            assertEquals(listOf(model.ebt == null, model.liqPay, model.payEEzy, model.fondy, model.firstAtlantic),
                listOf(back.ebt == null, back.liqPay, back.payEEzy, back.fondy, back.firstAtlantic))
        }
    }
}
