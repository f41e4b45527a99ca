/*
 * An immutable holder for the phone region, built through its Builder. PhoneStringBuilder reads
 * getRegion to choose the formatter's country.
 */
package com.galtadex.melteto.shared.helper.phoneEdit;

import java.util.Locale;

/**
 * How CallMeMaybe formats a number: the region (ISO country code) the digits are formatted for.
 */
public class FormatParameters {
    private final String region;

    private FormatParameters(Builder builder) {
        this.region = builder.region;
    }

    public String getRegion() {
        return region;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Null until region is called, so a build without that call yields a null region.
         */
        private String region;

        /** The region in either case, e.g. "us" as TelephonyManager gives it. */
        public Builder region(String region) {
            // Locale.ROOT keeps the case change the same on every device locale, so "us" always
            // becomes "US". A null region stays null.
            this.region = region == null ? null : region.toUpperCase(Locale.ROOT);
            return this;
        }

        public FormatParameters build() {
            return new FormatParameters(this);
        }
    }
}
