/*
 * Pairs a style setting id with its string value, as filled from the style response or the fonts
 * table.
 */
package com.garrevio.whitelabel.model.style;

public final class FontSetting {
    public final int settingId;
    public final String value;

    public FontSetting(int settingId, String value) {
        this.settingId = settingId;
        this.value = value;
    }
}
