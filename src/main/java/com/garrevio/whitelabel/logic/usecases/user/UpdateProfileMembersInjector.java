/*
 * Sets UCUpdateProfile's userProfile field from a UserPrefs provider, which is asked for a value
 * once on each injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.user.stores.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdateProfileMembersInjector implements MembersInjector<UCUpdateProfile> {
    private final Provider<UserPrefs> profileProvider;

    public UpdateProfileMembersInjector(Provider<UserPrefs> profileProvider) {
        // This check is an assert, so it is active only when assertions are enabled.
        assert profileProvider != null;
        this.profileProvider = profileProvider;
    }

    public static MembersInjector<UCUpdateProfile> create(Provider<UserPrefs> profileProvider) {
        return new UpdateProfileMembersInjector(profileProvider);
    }

    @Override
    public void injectMembers(UCUpdateProfile instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The value comes from the provider at the time of this call, not at construction.
        instance.userProfile = profileProvider.get();
    }
}
