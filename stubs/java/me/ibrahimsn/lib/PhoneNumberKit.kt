// Stand-in for the PhoneNumberKit library (me.ibrahimsn.lib), which no registry here serves. Only
// the members the app calls, built on libphonenumber-android: a phone input that keeps a "+" and
// formats the number as it is typed, a country picker, and a country's dialling code.
package me.ibrahimsn.lib

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

data class Country(val iso2: String, val name: String, val countryCode: Int)

class PhoneNumberKit(private val context: Context) {

    private val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
    private var input: TextInputLayout? = null
    private var region = "ZZ"

    fun attachToInput(input: TextInputLayout, countryIso: String) {
        this.input = input
        region = countryIso.uppercase(Locale.ROOT)
        val editText = input.editText ?: return
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.addTextChangedListener(object : TextWatcher {
            private var formatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                val formatted = format(s.toString())
                if (formatted != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, formatted)
                    formatting = false
                }
            }
        })
    }

    /** "+" and the digits typed, formatted for the attached country; no digits give "". */
    private fun format(text: String): String {
        val digits = text.filter { it.isDigit() }
        if (digits.isEmpty()) return ""
        val formatter = phoneNumberUtil.getAsYouTypeFormatter(region)
        var result = formatter.inputDigit('+')
        digits.forEach { result = formatter.inputDigit(it) }
        return result
    }

    fun setupCountryPicker(
        activity: Activity,
        searchEnabled: Boolean = false,
        showPhoneNumber: Boolean = false
    ) {
        val input = input ?: return
        // This stub shows a stock map icon as the start icon, and only after the picker is set up;
        // PhoneNumberKit itself shows the chosen country's flag there.
        input.setStartIconDrawable(android.R.drawable.ic_menu_mapmode)
        input.setStartIconOnClickListener { showCountryPicker(activity, searchEnabled, showPhoneNumber) }
    }

    private fun showCountryPicker(activity: Activity, searchEnabled: Boolean, showPhoneNumber: Boolean) {
        val countries = phoneNumberUtil.supportedRegions.mapNotNull { getCountry(it) }.sortedBy { it.name }
        val labels = countries.map { if (showPhoneNumber) "${it.name} (+${it.countryCode})" else it.name }
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels.toMutableList())
        val layout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        if (searchEnabled) {
            layout.addView(EditText(activity).apply {
                doAfterTextChanged { adapter.filter.filter(it) }
            })
        }
        AlertDialog.Builder(activity)
            .setView(layout)
            .setAdapter(adapter) { _, which ->
                val country = countries[labels.indexOf(adapter.getItem(which))]
                region = country.iso2
                input?.editText?.setText("+${country.countryCode}")
            }
            .show()
    }

    fun getCountry(countryIso: String): Country? {
        val iso = countryIso.uppercase(Locale.ROOT)
        val code = phoneNumberUtil.getCountryCodeForRegion(iso)
        if (code == 0) return null
        return Country(iso, Locale("", iso).displayCountry, code)
    }
}
