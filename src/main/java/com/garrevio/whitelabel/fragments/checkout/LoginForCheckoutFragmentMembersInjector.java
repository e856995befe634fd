/*
 * Fills the eight dependency fields of a LoginForCheckoutFragment, one of them a Facebook
 * CallbackManager, from providers fixed at construction. The constructor or create stores the
 * providers in one set order. Each injectMembers call then asks every provider once with get() and
 * assigns the results directly, in declaration order. No state beyond the final providers is kept,
 * so the injector can be reused for many fragments.
 */
package com.garrevio.whitelabel.fragments.checkout;

import com.facebook.CallbackManager;
import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginForCheckoutFragmentMembersInjector implements MembersInjector<LoginForCheckoutFragment> {
  private final Provider<BusinessProfile> businessProfileProvider;

  /**
   * configProvider yields the NavigationStack written to navigationStack; appProvider below yields
   * the AnalyticsTracker for analyticsTracker.
   */
  private final Provider<NavigationStack> configProvider;

  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<ThemeConfig> themeProvider;

  private final Provider<BasketStore> basketStoreProvider;

  private final Provider<UCUserLogin> userLoginUseCase;

  private final Provider<UserPrefs> userPrefsProvider;

  /**
   * Supplies the Facebook SDK CallbackManager for callbackManager. Whether each fragment gets its
   * own depends on the provider's binding.
   */
  private final Provider<CallbackManager> facebookProvider;

  public LoginForCheckoutFragmentMembersInjector(Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> configProvider, Provider<AnalyticsTracker> appProvider, Provider<ThemeConfig> themeProvider, Provider<BasketStore> basketStoreProvider, Provider<UCUserLogin> userLoginUseCase, Provider<UserPrefs> userPrefsProvider, Provider<CallbackManager> facebookProvider) {  
    // These asserts are checked only with assertions enabled; otherwise a null provider fails at
    // its first get().
    assert businessProfileProvider != null;
    this.businessProfileProvider = businessProfileProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
    assert basketStoreProvider != null;
    this.basketStoreProvider = basketStoreProvider;
    assert userLoginUseCase != null;
    this.userLoginUseCase = userLoginUseCase;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert facebookProvider != null;
    this.facebookProvider = facebookProvider;
  }

  /**
   * Takes the same argument order as the constructor. The eight types are distinct, so a misplaced
   * provider is a compile error.
   */
  public static MembersInjector<LoginForCheckoutFragment> create(Provider<BusinessProfile> businessProfileProvider, Provider<NavigationStack> configProvider, Provider<AnalyticsTracker> appProvider, Provider<ThemeConfig> themeProvider, Provider<BasketStore> basketStoreProvider, Provider<UCUserLogin> userLoginUseCase, Provider<UserPrefs> userPrefsProvider, Provider<CallbackManager> facebookProvider) {  
      return new LoginForCheckoutFragmentMembersInjector(businessProfileProvider, configProvider, appProvider, themeProvider, basketStoreProvider, userLoginUseCase, userPrefsProvider, facebookProvider);
  }

  @Override
  public void injectMembers(LoginForCheckoutFragment instance) {
    // Rejects null before any get(), so no provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessProfile = businessProfileProvider.get();
    instance.navigationStack = configProvider.get();
    instance.analyticsTracker = appProvider.get();
    // themeProvider yields a ThemeConfig, held by the theme field. userPrefsProvider's
    // UserPrefs goes to userPrefs.
    instance.theme = themeProvider.get();
    instance.basketStore = basketStoreProvider.get();
    instance.loginUseCase = userLoginUseCase.get();
    instance.userPrefs = userPrefsProvider.get();
    // Every field written here must be visible from this package, since values are assigned
    // directly rather than through setters.
    instance.callbackManager = facebookProvider.get();
  }
}
