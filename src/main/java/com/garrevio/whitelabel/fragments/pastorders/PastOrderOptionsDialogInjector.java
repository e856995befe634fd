/*
 * Sets the one injectable field of a PastOrderOptionsDialog under dagger's MembersInjector
 * contract, reading its single provider again on every injectMembers call.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.business.profile.BusinessProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PastOrderOptionsDialogInjector implements MembersInjector<PastOrderOptionsDialog> {
    private final Provider<BusinessProfile> formatterProvider;

    public PastOrderOptionsDialogInjector(Provider<BusinessProfile> formatterProvider) {
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
    }

    public static MembersInjector<PastOrderOptionsDialog> create(Provider<BusinessProfile> formatterProvider) {
        return new PastOrderOptionsDialogInjector(formatterProvider);
    }

    @Override
    public void injectMembers(PastOrderOptionsDialog instance) {
        // Throws on a null dialog before the provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // settings receives the BusinessProfile held by formatterProvider.
        instance.settings = formatterProvider.get();
    }
}
