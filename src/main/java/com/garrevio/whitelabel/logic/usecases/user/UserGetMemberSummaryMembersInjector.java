/*
 * Fills UCUserGetMemberSummary's businessConfig, storeManager and memberAccount fields from three
 * providers kept since construction. Each injectMembers call asks the providers for values in that
 * order, so a provider that throws leaves the fields after it unchanged.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.business.profile.BusinessProfile;
import com.garrevio.whitelabel.user.stores.MemberSummarySubject;
import com.garrevio.whitelabel.user.stores.StoreDeliveryCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserGetMemberSummaryMembersInjector implements MembersInjector<UCUserGetMemberSummary> {
  private final Provider<BusinessProfile> sessionProvider;
  /**
   * profileProvider supplies the StoreDeliveryCache that goes into storeManager, and
   * memberProvider supplies the MemberSummarySubject for memberAccount.
   */
  private final Provider<StoreDeliveryCache> profileProvider;
  private final Provider<MemberSummarySubject> memberProvider;

  public UserGetMemberSummaryMembersInjector(Provider<BusinessProfile> sessionProvider, Provider<StoreDeliveryCache> profileProvider, Provider<MemberSummarySubject> memberProvider) {  
    // These null checks are asserts and are skipped unless assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert memberProvider != null;
    this.memberProvider = memberProvider;
  }

  public static MembersInjector<UCUserGetMemberSummary> create(Provider<BusinessProfile> sessionProvider, Provider<StoreDeliveryCache> profileProvider, Provider<MemberSummarySubject> memberProvider) {  
      return new UserGetMemberSummaryMembersInjector(sessionProvider, profileProvider, memberProvider);
  }

  @Override
  public void injectMembers(UCUserGetMemberSummary instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.businessConfig = sessionProvider.get();
    instance.storeManager = profileProvider.get();
    instance.memberAccount = memberProvider.get();
  }
}
