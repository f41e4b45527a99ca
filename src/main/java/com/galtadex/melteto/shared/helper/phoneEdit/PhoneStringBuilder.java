/*
 * An Editable that rewrites itself as a formatted phone number. The constructor formats the
 * initial text. After that, every replace formats the whole text again, using the region from
 * FormatParameters.
 */
package com.galtadex.melteto.shared.helper.phoneEdit;

import android.text.SpannableStringBuilder;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * An Editable that keeps a phone number formatted for the region: after each edit, its digits
 * (and a leading "+") are run through libphonenumber's as-you-type formatter again.
 */
public class PhoneStringBuilder extends SpannableStringBuilder {
    private final PhoneNumberUtil phoneNumberUtil;
    private final FormatParameters parameters;
    /**
     * True while format writes its own result, so a replace reached during that write does not
     * start formatting again.
     */
    private boolean formatting = false;

    public PhoneStringBuilder(PhoneNumberUtil phoneNumberUtil, CharSequence source,
            FormatParameters parameters) {
        super(source);
        this.phoneNumberUtil = phoneNumberUtil;
        this.parameters = parameters;
        format();
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence text, int textStart,
            int textEnd) {
        super.replace(start, end, text, textStart, textEnd);
        // Any replace reached before the constructor assigns phoneNumberUtil leaves the text as it
        // is; the constructor then formats once itself.
        if (!formatting && phoneNumberUtil != null) {
            format();
        }
        return this;
    }

    private void format() {
        // A new formatter on each call, because an AsYouTypeFormatter remembers the digits already
        // fed to it.
        AsYouTypeFormatter formatter = phoneNumberUtil.getAsYouTypeFormatter(parameters.getRegion());
        String formatted = "";
        String text = toString();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only digits are fed, plus a "+" that comes before any digit. Spaces, dashes and
            // brackets are dropped, and the formatter adds its own. For example, "1+2" feeds 1 and
            // then 2, because formatted is no longer empty when the plus is reached. Text with no
            // digits leaves formatted empty, so the text is cleared.
            if (Character.isDigit(c) || (c == '+' && formatted.isEmpty())) {
                formatted = formatter.inputDigit(c);
            }
        }
        // An equal result skips the rewrite of the whole text.
        if (!formatted.equals(text)) {
            formatting = true;
            super.replace(0, length(), formatted, 0, formatted.length());
            formatting = false;
        }
    }
}
