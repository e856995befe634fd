/*
 * Maps a style name to a theme: "white" and "whiteOutline" become white, any other string becomes
 * black, and null throws.
 */
package com.garrevio.whitelabel.model;

public enum ThemeStyle {
    white,
    black;

    public static ThemeStyle parse(String style) {
        switch (style) {
            case "white":
            case "whiteOutline":
                return white;
            default:
                return black;
        }
    }
}
