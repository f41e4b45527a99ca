/*
 * Shows the customer's name, email and phone taken from the Intent. It offers two ways on: open
 * payment in shipping mode with those same values, or finish with a pickup request for the caller
 * to handle.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode

/**
 * The shipping order's details before payment; the customer may ask to pick the order up in the
 * store instead, which answers RESULT_OK with "requestPickup".
 */
class OrderShippingDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping_details)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.shipping)
        findViewById<View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        // Missing extras become empty strings, so neither the text nor the payment screen ever
        // gets null.
        val firstName = intent.getStringExtra("firstName").orEmpty()
        val lastName = intent.getStringExtra("lastName").orEmpty()
        val email = intent.getStringExtra("email").orEmpty()
        val phone = intent.getStringExtra("phoneNumber").orEmpty()
        // Three lines: first and last name joined by a space, then email, then phone. With no
        // extras it shows a lone space and two empty lines.
        findViewById<TextView>(R.id.shippingDetailsTextView).text = "$firstName $lastName\n$email\n$phone"
        findViewById<View>(R.id.continueToPaymentButton).setOnClickListener {
            // Payment gets the four values shown here, plus the shipping mode value.
            OrderPaymentActivity.start(this, StoreMode.Shipping.value, false, firstName, lastName, email, phone)
        }
        findViewById<View>(R.id.requestPickupButton).setOnClickListener {
            // The caller reads requestPickup from the result, and this screen closes without
            // opening payment.
            setResult(Activity.RESULT_OK, Intent().putExtra("requestPickup", true))
            finish()
        }
    }
}
