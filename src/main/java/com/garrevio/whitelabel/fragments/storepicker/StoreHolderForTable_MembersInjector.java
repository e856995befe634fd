/*
 * Sets the Picasso and BusinessProfile fields of a StoreAdapterForTable.StoreHolderForTable from
 * two providers given at construction. injectMembers asks both providers anew on each call, so the
 * holder gets whatever scope those providers apply.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreHolderForTable_MembersInjector implements MembersInjector<StoreAdapterForTable.StoreHolderForTable> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<BusinessProfile> storeRepositoryProvider;

    public StoreHolderForTable_MembersInjector(
            Provider<Picasso> picassoProvider,
            Provider<BusinessProfile> storeRepositoryProvider) {
        // Null providers pass unchecked unless assertions are enabled, and then fail only at
        // injectMembers.
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert storeRepositoryProvider != null;
        this.storeRepositoryProvider = storeRepositoryProvider;
    }

    public static MembersInjector<StoreAdapterForTable.StoreHolderForTable> create(
            Provider<Picasso> picassoProvider,
            Provider<BusinessProfile> storeRepositoryProvider) {
        return new StoreHolderForTable_MembersInjector(picassoProvider, storeRepositoryProvider);
    }

    @Override
    public void injectMembers(StoreAdapterForTable.StoreHolderForTable instance) {
        // Fails fast on a null holder, leaving both providers untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // picasso is set before businessProfile, so a get that throws leaves the later field
        // unset.
        instance.picasso = picassoProvider.get();
        instance.businessProfile = storeRepositoryProvider.get();
    }
}
