/*
 * Gson maps the short JSON keys lt, lg and s to these fields; any absent key leaves its boxed
 * field null.
 */
package com.garrevio.whitelabel.fragments.driverlocation;

import com.google.gson.annotations.SerializedName;

public class DriverLocationEvent {
    @SerializedName("lt")
    public Double lat;

    @SerializedName("lg")
    public Double lng;

    @SerializedName("s")
    public String status;
}
