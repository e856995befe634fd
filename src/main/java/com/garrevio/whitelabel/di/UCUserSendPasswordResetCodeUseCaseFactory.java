/*
 * Supplies UCUserSendPasswordResetCode: get() fetches UseCaseDependencies from the provider and
 * passes them to NetworkModule.provideUCUserSendPasswordResetCode, returning the result after a
 * null check. Nothing is cached, so each get() invokes the module afresh.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UCUserSendPasswordResetCodeUseCaseFactory implements Factory<UCUserSendPasswordResetCode> {
  private final NetworkModule networkModule;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  /**
   * The asserts are active only when the JVM runs with assertions enabled; without them a null
   * module or provider is stored and causes a NullPointerException at the first get().
   */
  public UCUserSendPasswordResetCodeUseCaseFactory(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    assert networkModule != null;
    this.networkModule = networkModule;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCUserSendPasswordResetCode get() {
    return Preconditions.checkNotNull(
        networkModule.provideUCUserSendPasswordResetCode(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UCUserSendPasswordResetCode> create(NetworkModule networkModule, Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCUserSendPasswordResetCodeUseCaseFactory(networkModule, dependenciesProvider);
  }
}
