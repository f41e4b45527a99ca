/*
 * Collects shipping contact details for the current cart, prefilling them from the view model and
 * forwarding them to the shipping details screen once validated. onCreate styles the header from
 * stored preferences and cart info, prepares the phone input, asks the view model for data and
 * observes two LiveData streams: one fills the form, the other reacts to the save result by
 * navigating or showing an error. The main button validates the fields and hands them to the view
 * model, whose NavigateNext event then opens the details screen. Address choices come back through
 * onActivityResult under two request codes and are passed to the view model, which pushes new form
 * data.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lokalise.sdk.LokaliseContextWrapper
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isValidPhone
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_shipping_details.OrderShippingDetailsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import me.ibrahimsn.lib.PhoneNumberKit
import java.util.Locale

class OrderShippingActivity : AppCompatActivity() {

    private lateinit var _viewModel: OrderShippingViewModel
    /**
     * Request code for SavedAddressesActivity; it must differ from the literal 13 used for
     * ChangeLocationActivity so onActivityResult can tell the two results apart.
     */
    private val _requestGenerateAddress = 100
    /**
     * Read once when the activity is constructed, so a change to the preference while this screen
     * is open is not seen.
     */
    private val _isGuestMode = MelteToPrefs.getGuestMode()
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderShippingActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping)
        val viewTitlePage = findViewById<TextView>(R.id.pageLabelToolbarTextView)
        viewTitlePage.text = getString(R.string.shipping)

        val backImageView = findViewById<View>(R.id.backImageView)
        backImageView.setOnClickListener {
            onBackPressed()
        }

        // A stored value that is null, empty or the literal text "null" falls back to the default
        // colour.
        var storeColor = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if(storeColor.isNullOrEmpty() || storeColor == "null"){
            storeColor = "#ff6325"
        }
        // The default is parsed first so that a malformed stored string, for which parseColor
        // throws, leaves the default in place; for example "ff6325" without the leading # keeps
        // the default.
        var parsedColor: Int = Color.parseColor("#ff6325")
        try {
            parsedColor = Color.parseColor(storeColor)
        }catch (ex: Exception) {

        }
        val titleLayout = findViewById<LinearLayout>(R.id.groupTitleLayout)
        titleLayout?.setBackgroundColor(parsedColor)

        val groupTitleTextView = findViewById<TextView>(R.id.groupTitleTextView)
        groupTitleTextView?.text = MelteToPrefs.getCartInfo()?.storeTitle

        val groupPriceTextView = findViewById<TextView>(R.id.groupPriceTextView)
        // Count of temporaryProducts, or 0 when there is no cart info; with 3 products the label
        // reads "3" followed by the plural form of the item string.
        val itemCount = MelteToPrefs.getCartInfo()?.temporaryProducts?.size ?: 0
        groupPriceTextView?.text = "$itemCount " + resources.getQuantityString(R.plurals.item, itemCount)

        val pickReplacementButton = findViewById<Button>(R.id.pickReplacementButton)
        val applyThisOptionForAllMarketButton = findViewById<Button>(R.id.applyThisOptionForAllMarketButton)
        val address1TV = findViewById<TextView>(R.id.addressLine1)
        val address2ET = findViewById<EditText>(R.id.address2Edittext)
        val firstNameET = findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameET = findViewById<EditText>(R.id.lastNameEdittext)
        val emailET = findViewById<EditText>(R.id.emailEdittext)
        val phoneET = findViewById<TextInputLayout>(R.id.phone_text_field)
        val phoneEdittext = findViewById<TextInputEditText>(R.id.phone_edit_text)
        val deliveryInstructionsET = findViewById<EditText>(R.id.deliveryInstructionsEdittext)
        val loadingView = findViewById<View>(R.id.layout_loading_shipping)
        val addressIcon = findViewById<View>(R.id.addressImageView)
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // ISO code of the current mobile network's country; it may be empty without a network, and
        // it seeds the phone input's region.
        val countryIso = tm.networkCountryIso

        val phoneKit = PhoneNumberKit(this)
        phoneKit.attachToInput(phoneET, countryIso)
        val country = phoneKit.getCountry(countryIso)
        // Prefills the country calling code, or leaves the field empty when no country matches; a
        // saved phone from the data observer later replaces it.
        phoneEdittext.setText(country?.countryCode?.toString().orEmpty())
        phoneKit.setupCountryPicker(this, showPhoneNumber = true)

        pickReplacementButton.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button,this))

        pickReplacementButton?.let {
            it.setOnClickListener {
                val intent = Intent(this, PickReplacementActivity::class.java)
                startActivity(intent)
            }
        }

        addressIcon?.let {
            it.setOnClickListener {
                val intent = Intent(this, SavedAddressesActivity::class.java)
                // The chosen address returns in onActivityResult under _requestGenerateAddress.
                startActivityForResult(intent, _requestGenerateAddress)
            }
        }

        applyThisOptionForAllMarketButton?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button,this))

        _viewModel = ViewModelProvider(this).get(OrderShippingViewModel::class.java)
        val geocoder = Geocoder(this, Locale.getDefault())
        // Loading starts before the observers are attached; LiveData hands its latest value to an
        // observer when it becomes active, so the first result is still delivered.
        _viewModel.getData(geocoder)

        _viewModel.subscribeToDataState().observe(this@OrderShippingActivity, Observer {
            it.data?.let { event ->
                val content = event.getContentIfNotHandled()
                // When getContentIfNotHandled yields null, the form is left as it is.
                content?.let { addressModel ->
                    address1TV.text = addressModel.address1 ?: ""
                    // In guest mode only the first address line is filled, and the personal fields
                    // keep whatever the user typed.
                    if (!_isGuestMode) {
                        address2ET.setText(addressModel.address2 ?: "")
                        firstNameET.setText(addressModel.firstName ?: "")
                        lastNameET.setText(addressModel.lastName ?: "")
                        emailET.setText(addressModel.email ?: "")
                        // The phone is replaced only when a saved number exists, so the
                        // country-code prefix stays otherwise.
                        if (!addressModel.phone.isNullOrEmpty()) phoneEdittext.setText(addressModel.phone)
                    }

                }
            }
            // Both observers drive the same loading overlay, so whichever fires last decides its
            // visibility.
            if (it.loading) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
            }
        })

        // The Activity Result API requires this launcher to be registered during onCreate, before
        // the activity is started.
        val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data = activityResult.data
                // The details screen can ask this screen to close as well by returning RESULT_OK
                // with requestPickup set to true; any other result keeps it open.
                if(data?.getBooleanExtra("requestPickup", false) == true) {
                    finish()
                }
            }
        }

        _viewModel.subscribeToEvent().observe(this@OrderShippingActivity, Observer {
            it.data?.let { event ->
                when (val content = event.getContentIfNotHandled()) {
                    is ShippingEvent.NavigateNext -> {
                        // Extras are read from the fields at event time; the second address line
                        // and the delivery instructions are not among them.
                        val intent = Intent(this, OrderShippingDetailsActivity::class.java).putExtra("firstName", firstNameET.text.toString()).putExtra("lastName", lastNameET.text.toString()).putExtra("email", emailET.text.toString()).putExtra("phoneNumber", phoneEdittext.text.toString())
                        intentLauncher.launch(intent)
                    }
                }

            }
            // Failures from the save call arrive as a message and are shown in a dialog titled
            // with the error string.
            it.message?.let { errorEvent ->
                errorEvent.getContentIfNotHandled()?.let { message ->
                    DialogUtils.createDialogWithOkButton(getString(R.string.error), message, this)
                }
            }
            if (it.loading) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
            }

        })

        applyThisOptionForAllMarketButton.setOnClickListener {
            val phoneNumber = phoneEdittext.text.toString()
            val email = emailET.text.toString()
            val firstName = firstNameET.text.toString()
            val lastName = lastNameET.text.toString()
            val address2 = address2ET.text.toString()
            val deliveryInstructions = deliveryInstructionsET.text.toString()
            val arrayList = ArrayList<String>()

            // Checks run in order: first name, email, phone present, phone valid. The first
            // failure shows a dialog and stops. Last name, the second address line and the
            // delivery instructions are not checked.
            if (firstName.isEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.input_first_name),
                    this)
                return@setOnClickListener
            }
            if (email.isEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.input_email),
                    this)
                return@setOnClickListener
            }
            if (phoneNumber.isEmpty()) {
                DialogUtils.createDialogWithOkButton("",
                    getString(R.string.input_phone_number),
                    this)
                return@setOnClickListener
            }
            if (!phoneNumber.isValidPhone(this)) {
                DialogUtils.createDialogWithOkButton(getString(R.string.phone_number),
                    getString(R.string.please_check_phone),
                    this)
                    ?.show()
                return@setOnClickListener
            }
            // The argument order puts lastName before firstName, so keep it matched to the view
            // model's signature; the outcome returns through the event observer above.
            _viewModel.setCartOrderShippingInfo(phoneNumber,email,lastName,firstName,address2,deliveryInstructions,arrayList)
        }

        address1TV.setOnClickListener {
            // The literal 13 here must match the request code checked in onActivityResult.
            ChangeLocationActivity.startForResult(this, 13)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // The "address" extra is cast to ItemAddress and may be null when missing, and it is
            // passed on to setAddressData either way.
            val itemAddress = data?.getSerializableExtra("address") as ItemAddress?
            _viewModel.setAddressData(itemAddress)
        }

        if (requestCode == _requestGenerateAddress && resultCode == Activity.RESULT_OK) {
            // The local data shadows the intent parameter and holds the SavedAddressModel under
            // "result"; only a non-null value reaches selectAddress.
            val data = data?.getSerializableExtra("result") as SavedAddressModel?
            data?.let {
                _viewModel.selectAddress(it)
            }
        }
    }
}
