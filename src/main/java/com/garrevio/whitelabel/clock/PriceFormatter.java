/*
 * Turns a price into display text using the separators and symbol position set in the business
 * profile. The currency symbol comes from the given store, then from the store in the delivery
 * cache, then from the first store profile, and "N/A" is returned if none of these exists. Both
 * lookups go through the app component on every call.
 */
package com.garrevio.whitelabel.clock;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.profile.Store;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class PriceFormatter {

    /**
     * Looked up again on each call, so the latest delivery rules are used.
     */
    private static StoreDeliveryCache getSettings() {
        return AppComponentHolder.getComponent().getStoreDeliveryCache();
    }

    private static BusinessProfile getBusinessProfile() {
        return AppComponentHolder.getComponent().getBusinessProfile();
    }

    public static String formatPrice(final double price) {
        return formatPrice(price, false);
    }

    public static String formatPrice(final double price, final boolean showPenceAsDecimal) {
        return formatPrice(price, showPenceAsDecimal, null);
    }

    public static String formatPrice(final double price, final boolean showPenceAsDecimal, Store store) {
        final DecimalFormat format;
        // With showPenceAsDecimal the pattern has no fraction digits, so 1234.56 prints as "1,235"
        // (or "1.235"), while the default pattern prints "1,234.56" (or "1.234,56").
        if (showPenceAsDecimal) {
            format = new DecimalFormat("#,###");
        } else {
            format = new DecimalFormat("#,##0.00");
        }
        final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        final BusinessProfile businessProfile = getBusinessProfile();
        // The grouping separator is always the opposite of the decimal one, so the two never
        // clash.
        if (businessProfile.dotForDecimalPointPrice) {
            formatSymbols.setDecimalSeparator('.');
            formatSymbols.setGroupingSeparator(',');
        } else {
            formatSymbols.setDecimalSeparator(',');
            formatSymbols.setGroupingSeparator('.');
        }
        format.setDecimalFormatSymbols(formatSymbols);

        // A null store falls back to the delivery rules store kept in the cache.
        if (store == null) {
            store = getSettings().getDeliveryRules();
        }
        final String symbol;
        if (store != null) {
            symbol = store.currencySymbol;
        } else {
            if (businessProfile.storeProfiles.size() > 0) {
                symbol = businessProfile.storeProfiles.valueAt(0).currencySymbol;
            } else {
                // Returned before any number is formatted, so callers get no price digits at all.
                return "N/A";
            }
        }
        // The profile decides whether the symbol goes before or after the number, with no space
        // either way.
        if (getBusinessProfile().prefixCurrencySymbol) {
            return symbol + format.format(price);
        }
        return format.format(price) + symbol;
    }
}
