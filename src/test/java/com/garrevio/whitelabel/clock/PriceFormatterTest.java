/*
 * Checks that the static PriceFormatter takes its currency placement and separators from the
 * business profile loaded at start. Its settings follow later changes to that live profile.
 */
package com.garrevio.whitelabel.clock;

import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.di.AppComponentHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PriceFormatterTest extends AppTestCase {

    @Test
    public void pricesFollowTheBusinessProfileLoadedAtStart() {
        // Launching the start screen loads the profile that the formatter reads.
        launchStart();

        assertEquals("€1,234.50", PriceFormatter.formatPrice(1234.5));
        // With true the price is whole: 1234.56 rounds to 1,235.
        assertEquals("€1,235", PriceFormatter.formatPrice(1234.56, true));

        BusinessProfile profile = AppComponentHolder.getComponent().getBusinessProfile();
        // Changed with no relaunch, so the formatter must read the profile on each call.
        profile.dotForDecimalPointPrice = false;
        profile.prefixCurrencySymbol = false;
        assertEquals("1.234,50€", PriceFormatter.formatPrice(1234.5));
    }
}
