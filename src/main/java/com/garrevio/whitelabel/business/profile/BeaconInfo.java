/*
 * Immutable copy of a beacon's udid, major, minor and identifier, taken field by field from the
 * profile model's beacon entry when it is constructed.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

/**
 * Encapsulates information about the beacon (BLE device).
 */
public final class BeaconInfo {

    public final String udid;
    public final int major;
    public final int minor;
    public final String identifier;

    public BeaconInfo(UCGetBusinessProfile.JBeacon jBeacon) {
        udid = jBeacon.udid;
        major = jBeacon.major;
        minor = jBeacon.minor;
        identifier = jBeacon.identifier;
    }

}
