/*
 * Checks phone numbers with the Android port of libphonenumber. Its PhoneNumberUtil is created
 * once, on first use, and kept in the file-level field for later calls.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

private var phoneNumberUtil: PhoneNumberUtil? = null

/** Whether the text is a valid phone number in international form ("+" and the country code). */
fun String.isValidPhone(context: Context): Boolean {
    val util = phoneNumberUtil ?: PhoneNumberUtil.createInstance(context).also { phoneNumberUtil = it }
    return try {
        // No default region is given, so a number without a leading + and country code fails to
        // parse and yields false.
        util.isValidNumber(util.parse(this, null))
    } catch (e: NumberParseException) {
        false
    }
}

@JvmName("isValidPhoneNumber")
fun isValidPhone(phone: String, context: Context): Boolean = phone.isValidPhone(context)
