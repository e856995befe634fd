/*
 * Immutable name and url pair, copied from the profile model's delivery redirect entry.
 */
package com.garrevio.whitelabel.business.profile;

import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;

public final class DeliveryRedirect {

    public final String name;
    public final String url;

    public DeliveryRedirect(UCGetBusinessProfile.JDeliveryRedirect jRedirect) {
        name = jRedirect.name;
        url = jRedirect.url;
    }

}
