/*
 * Collects delivery contact details, address, date and time slot for the current cart, sends them
 * to OrderDeliveryViewModel, and opens payment once the view model reports the address was saved.
 * onCreate binds the views and wires listeners that forward checkbox, date, slot, address and
 * apply actions into the view model. It observes three streams: errors with a loading flag,
 * address-saved events, and the data state that prefills the form and refills the date strip and
 * time spinner. Addresses chosen in two picker screens come back through onActivityResult, told
 * apart by request code. The loading calls getDateData and setCartInfo run last, after every
 * observer is registered.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lokalise.sdk.LokaliseContextWrapper
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isValidPhone
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode
import java.util.Locale
import me.ibrahimsn.lib.PhoneNumberKit

/**
 * Implements DateAdapter.EventListener so that dateAdapter, built with this activity as its
 * listener, reports taps to onDateItemClicked.
 */
class NewOrderDeliveryActivity : AppCompatActivity(), DateAdapter.EventListener {
    lateinit var viewModel: OrderDeliveryViewModel
    private lateinit var context: Context
    private lateinit var layoutLoading: View
    private var shoppingBasket: MenuItem? = null
    /**
     * Request code for SavedAddressesActivity. onActivityResult matches it separately from the
     * literal 13 used for ChangeLocationActivity, so the two values must stay different.
     */
    private val requestGenerateAddress = 100
    private val dateAdapter = DateAdapter(this)

    /**
     * Wraps the base context with the localization library's wrapper, so resources this activity
     * requests come through that wrapper.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_store_tabs, menu)
        return true
    }

    /**
     * Keeps a reference to the basket item each time the menu is prepared; it stays null until the
     * menu has been prepared once.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * A null or empty stored access token sends the user to authentication instead of the cart.
     */
    fun onCartItemClicked() {
        val accessToken = MelteToPrefs.getAccessToken()

        if (accessToken.isNullOrEmpty()) startActivity(
            Intent(
                this,
                AuthenticationActivity::class.java
            )
        )
        else CartActivityNew.start(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_shopping_basket) {
            onCartItemClicked()
            return true
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_delivery)
        context = this
        setupToolbar()
        val locale: Locale = Locale.getDefault()
        val geocoder = Geocoder(context, locale)

        val factory = OrderDeliveryViewModelFactory()

        // Getting the view model through ViewModelProvider ties it to this activity, so the same
        // instance is returned across configuration changes.
        viewModel = ViewModelProvider(this, factory).get(OrderDeliveryViewModel::class.java)


        val firstNameEdittext =
            findViewById<EditText>(R.id.firstNameEdittext)
        val lastNameEditText =
            findViewById<EditText>(R.id.lastNameEdittext)
        val emailEditText = findViewById<EditText>(R.id.emailEdittext)
        val phoneEdittext = findViewById<TextInputEditText>(R.id.phone_edit_text)
        val phoneInputLayout = findViewById<TextInputLayout>(R.id.phone_text_field)
        val address2Edittext =
            findViewById<EditText>(R.id.address2Edittext)
        val address1TextView =
            findViewById<TextView>(R.id.addressEdittext)
        val address1ImageButton = findViewById<ImageView>(R.id.addressImageView)
        val instructionsEditText =
            findViewById<EditText>(R.id.deliveryInstructionsEdittext)
        val emailCheckBox =
            findViewById<CheckBox>(R.id.emailCheckBox)
        val callCheckBox =
            findViewById<CheckBox>(R.id.phoneCallCheckBox)
        val smsCheckBox =
            findViewById<CheckBox>(R.id.smsCheckBox)
        val dateLayout = findViewById<View>(R.id.deliveryNoDate)
        val timeLayout = findViewById<View>(R.id.deliveryTimeLayout)
        val applyButton = findViewById<TextView>(R.id.applyThisOptionForAllMarketButton)

        // The message is read through contentIfNotHandled, and a dialog is built only when that
        // yields content. Independently of the message, the loading flag shows or hides the
        // overlay.
        viewModel.errorLiveData.observe(this, Observer {
            it.message?.contentIfNotHandled?.let { message ->
                DialogUtils.createDialogWithOkButton("Error", message, this)
            }
            if (it.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        })

        // Assigned after the observers above are registered. This is enough because LiveData
        // delivers to a lifecycle owner only once it is started, which is after onCreate returns.
        layoutLoading = findViewById(R.id.layout_loading_order_delivery)

        val groupTitleLayout = findViewById<LinearLayout>(R.id.groupTitleLayout)
        // Falls back to the default colour when the stored string is null, empty or the literal
        // text "null". The try also catches a malformed value such as "abc", where parseColor
        // throws.
        var colorString = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if (colorString.isNullOrEmpty() || colorString == "null") colorString = "#ff6325"
        val colorInt = try {
            Color.parseColor(colorString)
        } catch (e: java.lang.Exception) {
            Color.parseColor("#ff6325")
        }
        groupTitleLayout.setBackgroundColor(colorInt)

        val groupTitleTextView = findViewById<TextView>(R.id.groupTitleTextView)
        val groupPriceTextView = findViewById<TextView>(R.id.groupPriceTextView)

        address1ImageButton?.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        // The chosen saved address returns to onActivityResult under requestGenerateAddress.
        address1ImageButton?.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    SavedAddressesActivity::class.java
                ), requestGenerateAddress
            )
        }

        groupTitleTextView.text = MelteToPrefs.getCartInfo()?.storeTitle
        // A missing cart or product list counts as 0. getQuantityString then picks the plural form
        // that matches the count.
        val itemCount = MelteToPrefs.getCartInfo()?.temporaryProducts?.size ?: 0
        groupPriceTextView?.text =
            "$itemCount ${resources.getQuantityString(R.plurals.item, itemCount)}"

        val pickReplacementsButton = findViewById<Button>(R.id.pickReplacementButton)
        pickReplacementsButton.setBackgroundDrawable(
            DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button, context)
        )
        pickReplacementsButton.setOnClickListener {
            startActivity(Intent(this, PickReplacementActivity::class.java))
        }

        // This network country ISO is used twice: as the starting country for the phone input, and
        // as the source of the default dial code in the data-state observer.
        val countryCode = (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso

        val phoneNumberKit = PhoneNumberKit(context)
        // Attaches the library's formatting to the phone field, then enables a searchable country
        // picker.
        phoneNumberKit.attachToInput(phoneInputLayout, countryCode)
        phoneNumberKit.setupCountryPicker(this, searchEnabled = true)

        val recyclerView = findViewById<RecyclerView>(R.id.order_delivery_recycler_view)
        // Sets up a horizontal date strip. LinearSnapHelper settles the closest item into place
        // after a scroll or fling.
        with(recyclerView) {
            recyclerView.also {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = dateAdapter
                it.setHasFixedSize(false)
                LinearSnapHelper().attachToRecyclerView(it)
            }
        }


        val timePeriodSpinner = findViewById<Spinner>(R.id.order_delivery_time_spinner)
        val timePeriodAdapterListener = object :
            DeliveryTimePeriodSpinnerAdapter.EventListener {

        }


        val timePeriodAdapter = DeliveryTimePeriodSpinnerAdapter(
            context,
            R.layout.item_spinner_textview, timePeriodAdapterListener
        )
        timePeriodSpinner.adapter = timePeriodAdapter
        // Forwards the slot at the chosen position to the view model. Selection is reset to 0
        // whenever the data state supplies new slots.
        val timePeriodItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.onTimePeriodSelected(timePeriodAdapter.getItem(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        timePeriodSpinner.onItemSelectedListener = timePeriodItemSelectedListener

        // Gives the apply button its background only when the layout contains it.
        if (applyButton != null) {
            applyButton?.background =
                DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
        }
        // Opens location search under request code 13, seeded with the last selected address line
        // (null if none). The result is handled in onActivityResult.
        address1TextView.setOnClickListener {
            val lastSelectedAddress = AddressRepository.preferences.lastSelectedAddress
            ChangeLocationActivity.startForResult(this, 13, lastSelectedAddress?.addressLine)
        }

        // Each notification checkbox pushes its new state to the view model as soon as it changes.
        // Nothing is batched until apply.
        emailCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationEmailState(isChecked)
        }

        callCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationCallState(isChecked)
        }

        smsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNotificationSmsState(isChecked)
        }

        // Payment opens only when the event content is true. The name, email and phone are read
        // from the fields when the event arrives, not from the values checked at apply.
        viewModel.addressWasSaved.observe(this, Observer { it ->
            it.data?.contentIfNotHandled?.let { data ->
                if (data == true) {
                    OrderPaymentActivity.start(
                        this,
                        StoreMode.Delivery.value,
                        false,
                        firstNameEdittext.text.toString(),
                        lastNameEditText.text.toString(),
                        emailEditText.text.toString(),
                        phoneEdittext.text.toString(),
                    )
                }
            }



            if (it.loading) {
                layoutLoading.visibility = View.VISIBLE
            } else layoutLoading.visibility = View.GONE
        })


        // Checks run in order: first name, email, phone present, then phone validity. The first
        // failure shows a dialog and returns before the view model is called. For example, with a
        // first name but no email, only the email dialog appears and the phone is not checked.
        // Last name, second address line and instructions are sent even when empty.
        applyButton?.setOnClickListener {
            val firstName = firstNameEdittext.text.toString()
            if (firstName.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.please_input_your_first_name),
                    this
                )
                return@setOnClickListener
            }
            val email = emailEditText.text.toString()
            if (email.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.please_input_your_email),
                    this
                )
                return@setOnClickListener
            }
            val phone = phoneEdittext.text.toString()
            if (phone.isEmpty()) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.please_input_your_phone_number),
                    this
                )
                return@setOnClickListener
            } else {
                if (!phone.isValidPhone(context)) {
                    val dialog = DialogUtils.createDialogWithOkButton(
                        getString(R.string.phone_number),
                        getString(R.string.please_check_phone),
                        context
                    )
                    dialog?.show()
                    return@setOnClickListener
                }
            }

            val address2 = address2Edittext.text.toString()
            val lastName = lastNameEditText.text.toString()
            val instructionsNotes = instructionsEditText.text.toString()

            viewModel.onApplyClicked(
                address2, firstName,
                lastName, phone, email, instructionsNotes
            )
            // After submitting, the form scrolls to its bottom.
            findViewById<ScrollView>(R.id.scrollView)?.fullScroll(View.FOCUS_DOWN)
        }


        // The first address line is always overwritten, with null shown as empty. The other text
        // fields are filled only while empty, so text the user typed survives later emissions. For
        // example, a typed first name "Ann" stays when a new state carries "Anna".
        viewModel.subscribeToDataState().observe(this, Observer {
            address1TextView.text = it.address1 ?: ""
            if (address2Edittext.text.isEmpty()) {
                address2Edittext.setText(it.address2)
            }
            if (firstNameEdittext.text.isEmpty()) {
                firstNameEdittext.setText(it.firstName)
            }
            if (lastNameEditText.text.isEmpty()) {
                lastNameEditText.setText(it.lastName)
            }
            if (emailEditText.text.isEmpty()) {
                emailEditText.setText(it.email)
            }

            // Like the fields above, the phone is filled only while empty. With no stored phone it
            // becomes the dial code of the network country, if there is one.
            if (phoneEdittext.text.isNullOrEmpty()) {
                if (!it.phone.isNullOrEmpty()) {
                    phoneEdittext.setText(it.phone)
                } else {
                    // If no country matches the code, the null chain ends in orEmpty and the field
                    // is left empty.
                    val countryCodeWithPlus = phoneNumberKit.getCountry(countryCode)
                    phoneEdittext.setText(countryCodeWithPlus?.countryCode?.toString().orEmpty())
                }
            }

            // Both branches submit a list, so an empty date list clears the strip instead of
            // leaving old dates.
            if (it.dateItemList.size > 0) {
                dateAdapter.submitList(it.dateItemList)

            } else dateAdapter.submitList(arrayListOf())
            // Replaces the slot list, then moves the spinner back to the first slot.
            timePeriodAdapter.submitData(it.hourPeriodList)
            timePeriodSpinner.setSelection(0)
        })

        // Starts loading dates. The cart info is then passed along with a geocoder that uses the
        // device's default locale.
        viewModel.getDateData()

        viewModel.setCartInfo(MelteToPrefs.getCartInfo(), geocoder)
    }

    private fun setupToolbar() {
        val backImageView = findViewById<View>(R.id.backImageView)
        val titleTextView = findViewById<TextView>(R.id.pageLabelToolbarTextView)
        titleTextView.setText(R.string.delivery)
        backImageView.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Gives a short vibration before passing the tapped date to the view model.
     */
    override fun onDateItemClicked(item: ItemDate) {
        vibrate()
        viewModel.onDateItemClicked(item)
    }

    /**
     * Each request code is checked on its own. A result is used only when it is RESULT_OK and the
     * extra is present and non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 13 returns an ItemAddress under "address"; its line and coordinates go to the
        // three-argument selectAddress.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getSerializableExtra("address") as ItemAddress?
                if (result != null) {
                    viewModel.selectAddress(result.addressLine, result.latitude, result.longitude)
                }
            }
        }
        // This picker returns a SavedAddressModel under "result", passed whole to the other
        // selectAddress overload.
        if (requestCode == requestGenerateAddress) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getSerializableExtra("result") as SavedAddressModel?
                if (result != null) {
                    viewModel.selectAddress(result)
                }
            }
        }

    }

    /**
     * Vibrates for one millisecond at default amplitude. Below API 26 (O) the method does nothing.
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Builds the wrong-store dialog for the given country and shows it only if DialogUtils returns
     * one. okClickCallback is passed through unchanged, and may be null.
     */
    fun showDialogWrongCountry(correctCountry: String, okClickCallback: (() -> Unit)? = null) {
        val dialog = DialogUtils.createWrongStoreForLocation(
            this,
            correctCountry,
            okClickCallback
        )
        dialog?.show()
    }

    companion object {
        /**
         * Launches the screen with no extras. The screen gets its cart and form data from
         * preferences and the view model.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NewOrderDeliveryActivity::class.java))
        }
    }
}
