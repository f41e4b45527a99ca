/*
 * Turns a TextView into a phone-number field. attachTo sets the phone input type and installs an
 * editable factory, so editables the view creates through that factory are PhoneStringBuilders
 * built from one static PhoneNumberUtil and the given format parameters. The one-argument form
 * takes its region from the network country ISO.
 */
package com.galtadex.melteto.shared.helper.phoneEdit;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class CallMeMaybe {
    private static PhoneNumberUtil phoneNumberUtil;

    public CallMeMaybe() {
    }

    public static PhoneNumberUtil getPhoneNumberUtil() {
        return phoneNumberUtil;
    }

    public static void setPhoneNumberUtil(PhoneNumberUtil phoneNumberUtil) {
        CallMeMaybe.phoneNumberUtil = phoneNumberUtil;
    }

    public static void attachTo(@NonNull TextView textView) {
        String countryCode = ((TelephonyManager) textView.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        attachTo(textView, FormatParameters.newBuilder().region(countryCode).build());
    }

    public static void attachTo(@NonNull final TextView textView, @NonNull final FormatParameters parameters) {
        // Runs before the factory is installed because newEditable reads the static field rather
        // than a captured copy.
        ensurePhoneNumberUtil(textView.getContext());

        textView.setInputType(InputType.TYPE_CLASS_PHONE);
        textView.setEditableFactory(new Editable.Factory() {
            @Override
            public Editable newEditable(CharSequence source) {
                return new PhoneStringBuilder(phoneNumberUtil, source, parameters);
            }
        });
    }

    private static void ensurePhoneNumberUtil(@NonNull Context context) {
        // Creates an instance only when none exists, so one set through setPhoneNumberUtil is kept
        // and shared by every attached view.
        if (phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        }
    }

}
