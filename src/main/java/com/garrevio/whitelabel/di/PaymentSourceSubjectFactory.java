/*
 * Hands out the PaymentSourceSubject returned by AppModule.providePaymentSourceSubject; get()
 * re-invokes the module each time and refuses a null result.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.payment.PaymentSourceSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentSourceSubjectFactory implements Factory<PaymentSourceSubject> {
  private final AppModule appModule;

  /**
   * Stores the module for later get() calls; the null assert only runs with assertions enabled.
   */
  public PaymentSourceSubjectFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public PaymentSourceSubject get() {
    return Preconditions.checkNotNull(
        appModule.providePaymentSourceSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentSourceSubject> create(AppModule appModule) {
    return new PaymentSourceSubjectFactory(appModule);
  }
}
