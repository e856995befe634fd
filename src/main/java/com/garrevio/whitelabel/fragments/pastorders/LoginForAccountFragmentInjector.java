/*
 * Fills the dependency fields of a LoginForAccountFragment through the dagger MembersInjector
 * contract. The constructor, or the static create factory, stores seven javax.inject providers,
 * and each injectMembers call pulls one value from every provider and assigns it to a
 * package-visible field of the fragment. Providers are kept rather than values, so whether two
 * fragments share an instance is decided by each provider, not by this class.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginForAccountFragmentInjector implements MembersInjector<LoginForAccountFragment> {
    private final Provider<AnalyticsTracker> appProvider;

    private final Provider<NavigationStack> preferencesProvider;

    private final Provider<ThemeConfig> serviceProvider;

    private final Provider<UserPrefs> userPrefsProvider;

    private final Provider<BusinessProfile> formatterProvider;

    private final Provider<UCUserLogin> userLoginProvider;

    private final Provider<com.facebook.CallbackManager> facebookProvider;

    public LoginForAccountFragmentInjector(Provider<AnalyticsTracker> appProvider, Provider<NavigationStack> preferencesProvider, Provider<ThemeConfig> serviceProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> formatterProvider, Provider<UCUserLogin> userLoginProvider, Provider<com.facebook.CallbackManager> facebookProvider) {
        // Each assert checks its provider only when the runtime has assertions enabled; with them
        // off, a null provider is stored and the error moves to its get() call inside
        // injectMembers.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert userPrefsProvider != null;
        this.userPrefsProvider = userPrefsProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert userLoginProvider != null;
        this.userLoginProvider = userLoginProvider;
        assert facebookProvider != null;
        this.facebookProvider = facebookProvider;
    }

    /**
     * Static factory with the same argument order as the constructor; it adds no checks of its
     * own.
     */
    public static MembersInjector<LoginForAccountFragment> create(Provider<AnalyticsTracker> appProvider, Provider<NavigationStack> preferencesProvider, Provider<ThemeConfig> serviceProvider, Provider<UserPrefs> userPrefsProvider, Provider<BusinessProfile> formatterProvider, Provider<UCUserLogin> userLoginProvider, Provider<com.facebook.CallbackManager> facebookProvider) {
        return new LoginForAccountFragmentInjector(appProvider, preferencesProvider, serviceProvider, userPrefsProvider, formatterProvider, userLoginProvider, facebookProvider);
    }

    @Override
    public void injectMembers(LoginForAccountFragment instance) {
        // A null target is rejected with a NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment goes by type. loadingIndicator receives the NavigationStack, theme the
        // ThemeConfig, config the BusinessProfile and callbackManager the Facebook
        // CallbackManager, whatever the provider fields are called.
        instance.analyticsTracker = appProvider.get();
        instance.loadingIndicator = preferencesProvider.get();
        instance.theme = serviceProvider.get();
        instance.userPrefs = userPrefsProvider.get();
        instance.config = formatterProvider.get();
        instance.loginUseCase = userLoginProvider.get();
        instance.callbackManager = facebookProvider.get();
    }
}
