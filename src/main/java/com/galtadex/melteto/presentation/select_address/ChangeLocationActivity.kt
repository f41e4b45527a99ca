/*
 * Lets the user type an address and looks it up with the platform Geocoder. The first match is
 * returned as an ItemAddress. Before the result is set, the match is also stored as the
 * repository's last selected address. No match shows a dialog and keeps the screen open for
 * another try. Callers open it through startForResult and may pass a line to prefill the field.
 */
package com.galtadex.melteto.presentation.select_address

import android.app.Activity
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import java.util.Locale

/**
 * Finds the typed address with Android's Geocoder and answers it as an ItemAddress under
 * "address"; it also becomes the last selected address.
 */
class ChangeLocationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_location)
        findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.change_address)
        findViewById<android.view.View>(R.id.backImageView).setOnClickListener { onBackPressed() }
        val addressLineEditText = findViewById<EditText>(R.id.addressLineEditText)
        // A null extra leaves the field empty.
        addressLineEditText.setText(intent.getStringExtra(EXTRA_ADDRESS_LINE))
        findViewById<Button>(R.id.findAddressButton).setOnClickListener {
            // Asks for at most one match. The safe call and firstOrNull turn both a null list and
            // an empty list into null.
            val found = Geocoder(this, Locale.getDefault())
                .getFromLocationName(addressLineEditText.text.toString(), 1)
                ?.firstOrNull()
            if (found == null) {
                DialogUtils.createDialogWithOkButton("", getString(R.string.address_not_found), this)
                return@setOnClickListener
            }
            // When the match has no formatted first line, the typed text is kept together with the
            // match's coordinates.
            val address = ItemAddress(
                found.getAddressLine(0) ?: addressLineEditText.text.toString(),
                found.latitude,
                found.longitude
            )
            // Saved before returning, so the last selected address changes even if the caller
            // ignores the result.
            AddressRepository.preferences.lastSelectedAddress = address
            setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
            finish()
        }
    }

    companion object {
        private const val EXTRA_ADDRESS_LINE = "addressLine"

        /**
         * requestCode comes back in the caller's onActivityResult, together with the "address"
         * extra.
         */
        fun startForResult(activity: Activity, requestCode: Int, addressLine: String? = null) {
            activity.startActivityForResult(
                Intent(activity, ChangeLocationActivity::class.java).putExtra(EXTRA_ADDRESS_LINE, addressLine),
                requestCode
            )
        }
    }
}
