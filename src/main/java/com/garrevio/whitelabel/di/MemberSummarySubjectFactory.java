/*
 * Returns the MemberSummarySubject produced by AppModule.provideMemberSummarySubject. Because
 * get() calls the module every time, sharing one subject across callers relies on scoping outside
 * this class.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.user.stores.MemberSummarySubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberSummarySubjectFactory implements Factory<MemberSummarySubject> {
  private final AppModule appModule;

  public MemberSummarySubjectFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public MemberSummarySubject get() {
    // A null subject is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        appModule.provideMemberSummarySubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberSummarySubject> create(AppModule appModule) {
    return new MemberSummarySubjectFactory(appModule);
  }
}
