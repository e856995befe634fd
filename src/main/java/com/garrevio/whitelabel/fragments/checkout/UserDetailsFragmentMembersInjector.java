/*
 * Fills the ten dependency fields of a UserDetailsFragment, among them use cases for address
 * lookup, logout and setting the basket address, from providers given at construction. The
 * constructor or create stores them. injectMembers, called later with an existing fragment, asks
 * each provider once with get() and assigns the result directly to the field of the same type.
 * Provider names often do not match their types, so follow the type when tracing a field back to
 * its provider.
 */
package com.garrevio.whitelabel.fragments.checkout;

import com.garrevio.whitelabel.AnalyticsTracker;
import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.business.basket.AddressDetails;
import com.garrevio.whitelabel.business.basket.BasketStore;
import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.user.stores.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserDetailsFragmentMembersInjector implements MembersInjector<UserDetailsFragment> {
  /**
   * settingsProvider yields the NavigationStack stored in navigationStack.
   */
  private final Provider<NavigationStack> settingsProvider;

  private final Provider<AnalyticsTracker> appProvider;

  private final Provider<ThemeConfig> themeConfigProvider;

  /**
   * userProvider yields the UserPrefs stored in userPrefs.
   */
  private final Provider<UserPrefs> userProvider;

  private final Provider<AddressDetails> addressProvider;

  private final Provider<BasketStore> basketProvider;

  /**
   * memberProvider yields the BusinessProfile stored in businessProfile.
   */
  private final Provider<BusinessProfile> memberProvider;

  private final Provider<UCAddressLookUp> addressLookUpUseCase;

  private final Provider<UCUserLogout> userLogoutUseCase;

  private final Provider<UCBasketSetAddress> setAddressUseCase;

  public UserDetailsFragmentMembersInjector(Provider<NavigationStack> settingsProvider, Provider<AnalyticsTracker> appProvider, Provider<ThemeConfig> themeConfigProvider, Provider<UserPrefs> userProvider, Provider<AddressDetails> addressProvider, Provider<BasketStore> basketProvider, Provider<BusinessProfile> memberProvider, Provider<UCAddressLookUp> addressLookUpUseCase, Provider<UCUserLogout> userLogoutUseCase, Provider<UCBasketSetAddress> setAddressUseCase) {  
    // Checked only with assertions enabled; a null provider otherwise reaches injectMembers and
    // fails at get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert themeConfigProvider != null;
    this.themeConfigProvider = themeConfigProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert addressProvider != null;
    this.addressProvider = addressProvider;
    assert basketProvider != null;
    this.basketProvider = basketProvider;
    assert memberProvider != null;
    this.memberProvider = memberProvider;
    assert addressLookUpUseCase != null;
    this.addressLookUpUseCase = addressLookUpUseCase;
    assert userLogoutUseCase != null;
    this.userLogoutUseCase = userLogoutUseCase;
    assert setAddressUseCase != null;
    this.setAddressUseCase = setAddressUseCase;
  }

  /**
   * Same argument order as the constructor. The ten types are distinct, so a swapped pair will not
   * compile.
   */
  public static MembersInjector<UserDetailsFragment> create(Provider<NavigationStack> settingsProvider, Provider<AnalyticsTracker> appProvider, Provider<ThemeConfig> themeConfigProvider, Provider<UserPrefs> userProvider, Provider<AddressDetails> addressProvider, Provider<BasketStore> basketProvider, Provider<BusinessProfile> memberProvider, Provider<UCAddressLookUp> addressLookUpUseCase, Provider<UCUserLogout> userLogoutUseCase, Provider<UCBasketSetAddress> setAddressUseCase) {  
      return new UserDetailsFragmentMembersInjector(settingsProvider, appProvider, themeConfigProvider, userProvider, addressProvider, basketProvider, memberProvider, addressLookUpUseCase, userLogoutUseCase, setAddressUseCase);
  }

  @Override
  public void injectMembers(UserDetailsFragment instance) {
    // Guard runs before any get(), so no provider is called for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationStack = settingsProvider.get();
    instance.analytics = appProvider.get();
    instance.themeConfig = themeConfigProvider.get();
    instance.userPrefs = userProvider.get();
    instance.addressDetails = addressProvider.get();
    instance.basketStore = basketProvider.get();
    instance.businessProfile = memberProvider.get();
    // The three use cases fill addressLookUp, userLogout and basketSetAddress; setAddressUseCase
    // is the one that maps to basketSetAddress.
    instance.addressLookUp = addressLookUpUseCase.get();
    instance.userLogout = userLogoutUseCase.get();
    instance.basketSetAddress = setAddressUseCase.get();
  }
}
