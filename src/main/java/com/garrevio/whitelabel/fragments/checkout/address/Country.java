/*
 * Pairs a country code with a display name, and offers factories that build a Country from a code
 * alone.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import java.util.Locale;

public class Country {
    private String code;
    private String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Country " + code + " : " + name;
    }

    /**
     * A null or empty code returns null rather than a Country. Otherwise the name is looked up for
     * the device's default locale, so it follows the current language.
     */
    public static Country forCode(String code) {
        String name;
        if (code != null && !code.isEmpty()) {
            name = new Locale("", code).getDisplayCountry();
            return new Country(code, name);
        } else {
            return null;
        }
    }

    public static Country getDefault() {
        return forCode("GB");
    }
}
