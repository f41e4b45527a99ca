/*
 * Runs the pickup checkout screen: a horizontal date strip and a time-period spinner filled from
 * PickupDeliveryViewModel's data state, a contact form prefilled from the stored cart info, and
 * three notification-method checkboxes. setupView wires all of it, and date taps come back through
 * onDateItemClicked into the view model. Each new state resubmits the date list and the period
 * list and resets the spinner to its first entry. The next-step button validates the form and
 * passes it to setCartOrderPickupInfo, and the addressWasSaved observer opens payment on a true
 * result. The replacement button validates in the same way, sends two API calls directly, then
 * opens the replacement picker.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isValidPhone
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.presentation.order_delivery.adapter.DateAdapter
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter
import com.galtadex.melteto.shoping_basket.views.activity.PickReplacementActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import io.melteto.models.enum_.StoreMode
import io.reactivex.functions.Consumer
import me.ibrahimsn.lib.PhoneNumberKit

class PickupDeliveryActivity: BaseActivity(), DateAdapter.EventListener {

  private lateinit var viewModel: PickupDeliveryViewModel
  /**
   * Built when the activity is constructed, with the activity as its listener, so date taps arrive
   * in onDateItemClicked.
   */
  private val dateAdapter = DateAdapter(this)
  private lateinit var deliveryTimeSpinner: Spinner
  private lateinit var layoutLoading: View

  @SuppressLint("CheckResult", "SetTextI18n", "SimpleDateFormat")
  override fun setupView() {

    findViewById<TextView>(R.id.pageLabelToolbarTextView).setText(R.string.pickup)

    layoutLoading = findViewById(R.id.layout_loading)
    val phoneFieldContainer: TextInputLayout = findViewById(R.id.phone_text_field)
    val phoneEditText = findViewById<TextInputEditText>(R.id.phone_edit_text)

    // viewModel is lateinit, so it must be assigned before the observers below or any date tap
    // touch it.
    viewModel = ViewModelProvider(this, PickupDeliveryViewModelFactory()).get(PickupDeliveryViewModel::class.java)

    //init recyclerView
    val recyclerView = findViewById<RecyclerView>(R.id.order_pickup_recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    recyclerView.adapter = dateAdapter
    recyclerView.setHasFixedSize(false)
    val snapHelper: SnapHelper = LinearSnapHelper()
    snapHelper.attachToRecyclerView(recyclerView)
    // Called after the adapter is attached; the dates it loads come back through the data-state
    // observer below.
    viewModel.getDateData()


    deliveryTimeSpinner = findViewById(R.id.deliveryTimeSpinner)
    val deliveryTimeAdapter = DeliveryTimePeriodSpinnerAdapter(
      this,
      R.layout.item_spinner_textview,
      TimePeriodAdapterListener()
    )

    deliveryTimeSpinner.adapter = deliveryTimeAdapter
    deliveryTimeSpinner.onItemSelectedListener = DeliveryTimeItemSelectedListener(
      timePeriodAdapter = deliveryTimeAdapter,
      context = this
    )

    // Each emission replaces both lists. Because the spinner goes back to index 0, a state change
    // such as a new date selection discards the period the user picked before.
    viewModel.subscribeToDataState().observe(this, Observer {state ->
      when {
        state.dateItemList.isNotEmpty() -> dateAdapter.submitList(state.dateItemList)
        else -> dateAdapter.submitList(mutableListOf())
      }

      deliveryTimeAdapter.submitData(state.hourPeriodList)
      deliveryTimeSpinner.setSelection(0)


    })

    viewModel.addressWasSaved.observe(this, Observer {
      // Only a true result opens payment; a false or absent result leaves the user on this screen.
      it.data?.contentIfNotHandled?.let { result ->
        if (result) {
          // The names and email are read from the fields when the result arrives, so they are
          // whatever the fields hold at that moment.
          OrderPaymentActivity.start(
            this,
            StoreMode.Pickup.value,
            false,
            findViewById<EditText>(R.id.firstNameEdittext).text.toString(),
            findViewById<EditText>(R.id.lastNameEdittext).text.toString(),
            findViewById<EditText>(R.id.emailEdittext).text.toString(),
            phoneEditText.text.toString()
          )
        }
      }

      // The same event drives the loading overlay, whether or not it carries a result or a
      // message.
      layoutLoading.visibility = if (it.loading) View.VISIBLE else View.GONE

      it.message?.contentIfNotHandled?.let { errorMessage ->
        DialogUtils.createDialogWithOkButton(getString(R.string.error), errorMessage, this)
      }
    })


    // With no cart info or no notification methods, the three layouts keep the visibility set in
    // the layout. A null flag counts as disabled because of the == true check.
    val checkoutNotificationMethods = MelteToPrefs.getCartInfo()?.checkoutNotificationMethods
    if (checkoutNotificationMethods != null) {
      findViewById<LinearLayout>(R.id.smsNotificationLayout).visibility = if (checkoutNotificationMethods.smsEnabled == true) View.VISIBLE else View.GONE
      findViewById<LinearLayout>(R.id.emailNotificationLayout).visibility = if (checkoutNotificationMethods.emailEnabled == true) View.VISIBLE else View.GONE
      findViewById<LinearLayout>(R.id.phoneCallNotificationLayout).visibility = if (checkoutNotificationMethods.phoneEnabled == true) View.VISIBLE else View.GONE
    }

    // A missing value, an empty value or the literal text "null" falls back to the default color.
    // A stored value that parseColor rejects, such as "#zz", falls back at the next line.
    val storeColor = Prefs.getString("pref_app_base_store_color", "#ff6325").let { if (it.isNullOrEmpty() || it == "null") "#ff6325" else it }
    val backgroundColor = try { Color.parseColor(storeColor) } catch (e: Exception) { Color.parseColor("#ff6325") }

    findViewById<LinearLayout>(R.id.groupLayout)?.setBackgroundColor(backgroundColor)
    findViewById<TextView>(R.id.groupTitleTextView)?.text = MelteToPrefs.getCartInfo()?.storeTitle
    val productCount = MelteToPrefs.getCartInfo()?.temporaryProducts?.size ?: 0
    // For example, 3 temporary products gives "3 " followed by the quantity plural for 3. With no
    // cart, the count is 0.
    findViewById<TextView>(R.id.groupPriceTextView)?.text = "$productCount " + resources.getQuantityString(R.plurals.item, productCount)

    val tm = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // The country is taken from the mobile network, and the phone field is prefilled with that
    // country's calling code, or left empty if none is found.
    val countryIso = tm.networkCountryIso
    val phoneKit = PhoneNumberKit(this)
    phoneKit.attachToInput(phoneFieldContainer, countryIso)
    val country = phoneKit.getCountry(countryIso)
    phoneEditText.setText(country?.countryCode?.toString().orEmpty())
    phoneKit.setupCountryPicker(this, searchEnabled = true)

    findViewById<TextView>(R.id.pickupAtAddressTextView)?.text = MelteToPrefs.getCartInfo()?.storeAddress
    findViewById<EditText>(R.id.firstNameEdittext)?.setText(MelteToPrefs.getCartInfo()?.customerFirstName)
    findViewById<EditText>(R.id.lastNameEdittext)?.setText(MelteToPrefs.getCartInfo()?.customerLastName)
    findViewById<EditText>(R.id.emailEdittext)?.setText(MelteToPrefs.getCartInfo()?.customerEmail)
    // A non-empty stored phone number replaces the calling-code prefix set above, and an empty one
    // leaves the prefix.
    MelteToPrefs.getCartInfo()?.customerPhoneNumber?.let { if (it.isNotEmpty()) phoneEditText.setText(it) }

    val shapeDrawable = DynamicResources.getShapeDrawable(R.drawable.bg_pick_replacement_button,this)
    findViewById<Button>(R.id.pickReplacementButton).background = shapeDrawable

    // Last name is not required here. Unlike the next-step handler, the first-name, email and
    // phone prompts are literal English strings, not resources.
    findViewById<Button>(R.id.pickReplacementButton)?.setOnClickListener {
      //Add the same validations as on the "next step" button
      val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString()
      if (firstName.isNullOrEmpty()) {
        DialogUtils.createDialogWithOkButton("", "Please input your First Name", this)
        return@setOnClickListener
      }
      val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString()
      if (email.isNullOrEmpty()) {
        DialogUtils.createDialogWithOkButton("", "Please input your E-mail", this)
        return@setOnClickListener
      }
      // An empty or null value shows a dialog and leaves the listener. Otherwise phone is a
      // non-null String for the checks that follow.
      val phone = phoneEditText.text?.toString().let { if (it.isNullOrEmpty()) { DialogUtils.createDialogWithOkButton("", "Please input your Phone number", this); return@setOnClickListener } else it }
      if (!isValidPhone(phone, this)) {
        DialogUtils.createDialogWithOkButton(
          getString(R.string.phone_number),
          getString(R.string.please_check_phone),
          this
        )?.show()
        return@setOnClickListener
      }

      // Keeps only the digits and adds one leading plus. For example, "+1 (555) 123-4567" becomes
      // "+15551234567".
      val rawPhone = "+" + phone.filter { it.isDigit() }

      val apiService = MelteToApiServices.Factory

      // The store address is sent as the first address line, while the coordinates come from the
      // cart's delivery-address fields.
      val baseResponseObservable = apiService.createSetCartCustomerInfo(mapOf(
        "params[token]" to MelteToPrefs.getAccessToken(),
        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
        "params[firstLine]" to MelteToPrefs.getCartInfo()?.storeAddress,
        "params[secondLine]" to "",
        "params[latitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLatitude,
        "params[longitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLongitude,
        "params[firstName]" to firstName,
        "params[lastName]" to findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString(),
        "params[phone]" to rawPhone,
        "params[email]" to email
      ))
      // The result is ignored, and the activity starts below straight away, without waiting for
      // either request to finish.
      RetrofitConfig.subscribe(baseResponseObservable, Consumer {

      }, this)

      // With no date or period selected these are null and go into the map as null, whereas the
      // next-step handler sends "".
      val deliveryDate = viewModel.dataState.selectedDate?.date
      val deliveryTimeStart = viewModel.dataState.selectedHourPeriod?.startTime
      val deliveryTimeEnd = viewModel.dataState.selectedHourPeriod?.endTime

      val setDeliveryAvailablePeriodObservable = apiService.createSetAvailablePickupPeriod(mapOf(
        "params[token]" to MelteToPrefs.getAccessToken(),
        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
        "params[deliveryDate]" to deliveryDate,
        "params[deliveryTimeStart]" to deliveryTimeStart,
        "params[deliveryTimeEnd]" to deliveryTimeEnd
      ))
      RetrofitConfig.subscribe(setDeliveryAvailablePeriodObservable, Consumer {

      }, this)

      val intent = Intent(this, PickReplacementActivity::class.java)
      intent.putExtra("pickup", true)
      startActivity(intent)

    }

    findViewById<Button>(R.id.nextStepButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, this)
    findViewById<Button>(R.id.nextStepButton)?.setOnClickListener {


      // A null read becomes "", so a single isEmpty check covers both missing views and blank
      // input.
      val firstName = findViewById<EditText>(R.id.firstNameEdittext)?.text?.toString() ?: ""
      val lastName = findViewById<EditText>(R.id.lastNameEdittext)?.text?.toString() ?: ""
      val phone = phoneEditText.text?.toString() ?: ""
      val email = findViewById<EditText>(R.id.emailEdittext)?.text?.toString() ?: ""

      if (firstName.isEmpty()) {
        DialogUtils.createDialogWithOkButton("", getString(R.string.input_first_name), this)
        return@setOnClickListener
      }

      if (email.isEmpty()) {
        DialogUtils.createDialogWithOkButton("", getString(R.string.input_email), this)
        return@setOnClickListener
      }

      if (phone.isEmpty()) {
        DialogUtils.createDialogWithOkButton("", getString(R.string.input_phone_number), this)
        return@setOnClickListener
      }

      if (!isValidPhone(phone, this)) {
        DialogUtils.createDialogWithOkButton(
          getString(R.string.phone_number),
          getString(R.string.please_check_phone),
          this
        )?.show()
        return@setOnClickListener
      }

      val rawPhone = "+" + phone.filter { it.isDigit() }

      // The cart is saved through the view model, whose addressWasSaved result decides whether
      // payment opens. Unselected dates or periods are sent as "".
      viewModel.setCartOrderPickupInfo(
        firstName = firstName,
        lastName = lastName,
        phoneNumber = rawPhone,
        email = email,
        phoneEnabled = findViewById<CheckBox>(R.id.phoneCallCheckBox)?.isChecked ?: false,
        smsEnabled = findViewById<CheckBox>(R.id.smsCheckBox)?.isChecked ?: false,
        emailEnabled = findViewById<CheckBox>(R.id.emailCheckBox)?.isChecked ?: false,
        deliveryDate = viewModel.dataState.selectedDate?.date ?: "",
        deliveryTimeStart = viewModel.dataState.selectedHourPeriod?.startTime ?: "",
        deliveryTimeEnd = viewModel.dataState.selectedHourPeriod?.endTime ?: ""
      )
    }

    // The three listeners keep at least one method checked: unchecking the last checked box checks
    // it again. The re-check calls the listener again with isChecked true, which does nothing.
    // Layout visibility is not consulted, so a box inside a hidden layout still counts.
    findViewById<CheckBox>(R.id.emailCheckBox)?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
      if (!isChecked) {
        if (!findViewById<CheckBox>(R.id.smsCheckBox).isChecked && !findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked) {
          // Force it back on
          buttonView.isChecked = true
        }
      }
    }
    findViewById<CheckBox>(R.id.smsCheckBox)?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
      if (!isChecked) {
        if (!findViewById<CheckBox>(R.id.emailCheckBox).isChecked && !findViewById<CheckBox>(R.id.phoneCallCheckBox).isChecked) {
          // Force it back on
          buttonView.isChecked = true
        }
      }
    }
    findViewById<CheckBox>(R.id.phoneCallCheckBox)?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
      if (!isChecked) {
        if (!findViewById<CheckBox>(R.id.smsCheckBox).isChecked && !findViewById<CheckBox>(R.id.emailCheckBox).isChecked) {
          // Force it back on
          buttonView.isChecked = true
        }
      }
    }
  }

  override fun getContentView(): Int = R.layout.activity_pickup_delivery

  /**
   * Intentionally empty; this screen does not react to cart updates through this hook.
   */
  override fun updateDataIfNeeded(cartInfo: CartInfo?) {
  }

  override fun setupNeededToolbarIcons(menu: Menu?) {
  }

  /**
   * Gives haptic feedback before the view model handles the new selection, which in turn triggers
   * the state observer.
   */
  override fun onDateItemClicked(item: ItemDate) {
    vibrate()
    viewModel.onDateItemClicked(item)
  }

  private fun vibrate() {
    val v = getSystemService(VIBRATOR_SERVICE) as Vibrator

    // On API levels below 26 nothing happens; otherwise a one-shot pulse of 1 millisecond plays at
    // the default amplitude.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      v.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
    }
  }
}
