/*
 * Shows the payer's name, email and phone from the extras that start puts in. Pay posts the order
 * with the token, the saved cart's store and the store mode. The order the server returns goes to
 * pay, which picks the gateway model matching its payment type and opens it in a
 * PaymentWebViewFragment. The fragment's callback then writes paid or not paid into the status
 * text. An order whose type has no gateway model shows as placed right away.
 */
package com.galtadex.melteto.ui.activities.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.createOrderModels.CreateOrderModel
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.ui.activities.payment.ui.paymentWebViewFragment.PaymentWebViewFragment
import io.reactivex.functions.Consumer

/**
 * The last checkout step: shows who pays; pay creates the order on the store server and opens
 * the web page of the store's payment gateway, whose answer decides whether the order shows paid.
 */
class OrderPaymentActivity : AppCompatActivity() {

    private lateinit var paymentStatusTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_payment)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.pay)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        // start always puts these extras, so they are set when the screen is opened through it.
        val firstName = intent.getStringExtra(FIRST_NAME)
        val lastName = intent.getStringExtra(LAST_NAME)
        val email = intent.getStringExtra(EMAIL)
        val phone = intent.getStringExtra(PHONE)
        findViewById<TextView>(R.id.payerNameTextView).text = "$firstName $lastName"
        findViewById<TextView>(R.id.payerEmailTextView).text = email
        findViewById<TextView>(R.id.payerPhoneTextView).text = phone
        paymentStatusTextView = findViewById(R.id.paymentStatusTextView)
        // Every tap posts the order again; when the answer holds data, it goes to pay.
        findViewById<View>(R.id.payButton).setOnClickListener {
            RetrofitConfig.subscribe(
                MelteToApiServices.Factory.createOrder(
                    mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                        "params[mode]" to intent.getStringExtra(STORE_MODE),
                        "params[firstName]" to firstName,
                        "params[lastName]" to lastName,
                        "params[email]" to email,
                        "params[phone]" to phone
                    )
                ),
                Consumer { response -> response.data?.let { pay(it) } },
                this
            )
        }
    }

    /** Opens the gateway's page of the order's payment type; other types are paid on receipt. */
    private fun pay(order: CreateOrderModel) {
        val gateways = order.gateways
        // For example, paymentType "fondy" selects gateways.fondy. An unknown type, or a gateway
        // the order does not carry, gives null.
        val model: Parcelable? = when (order.paymentType) {
            PaymentType.LIQ_PAY.value -> gateways?.liqPay
            PaymentType.FONDY.value -> gateways?.fondy
            PaymentType.PAY_E_EZY.value -> gateways?.payEEzy
            PaymentType.FIRST_ATLANTIC.value -> gateways?.firstAtlantic
            else -> null
        }
        // With no model there is no web page; the status shows the order as placed, with its
        // orderId.
        if (model == null) {
            paymentStatusTextView.text = getString(R.string.order_placed, order.orderId)
            return
        }
        val fragment = PaymentWebViewFragment()
        // The fragment gets the gateway model under "model" and the type string under
        // "payment_type".
        fragment.arguments = bundleOf("model" to model, "payment_type" to order.paymentType)
        // Only the success flag is used, and the status text names the order whichever way it
        // went.
        fragment.callback { isSuccess, _ ->
            paymentStatusTextView.text =
                getString(if (isSuccess) R.string.order_paid else R.string.order_not_paid, order.orderId)
        }
        fragment.show(supportFragmentManager, PaymentWebViewFragment::class.java.simpleName)
    }

    companion object {
        /**
         * Extra keys that start writes and onCreate reads, so both sides use the same names.
         */
        private const val STORE_MODE = "storeMode"
        private const val FIRST_NAME = "firstName"
        private const val LAST_NAME = "lastName"
        private const val EMAIL = "email"
        private const val PHONE = "phone"

        fun start(
            context: Context,
            storeMode: String,
            isKiosk: Boolean,
            firstName: String,
            lastName: String,
            email: String,
            phone: String
        ) {
            context.startActivity(
                Intent(context, OrderPaymentActivity::class.java)
                    .putExtra(STORE_MODE, storeMode)
                    .putExtra(FIRST_NAME, firstName)
                    .putExtra(LAST_NAME, lastName)
                    .putExtra(EMAIL, email)
                    .putExtra(PHONE, phone)
            )
        }
    }
}
