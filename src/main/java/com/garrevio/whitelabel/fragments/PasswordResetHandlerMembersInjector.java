/*
 * Dagger members injector for PasswordResetHandler that sets its navigation stack and reset-code
 * use case from two providers on each injectMembers call.
 */
package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills PasswordResetHandler's package-private navigationStack and resetCodeUseCase from their
 * providers.
 */
public final class PasswordResetHandlerMembersInjector implements MembersInjector<PasswordResetHandler> {
  private final Provider<NavigationStack> navigationStackProvider;

  private final Provider<UCUserSendPasswordResetCode> resetUseCaseProvider;

  /**
   * The asserts reject null providers only when assertions are enabled; otherwise the failure
   * comes later, in injectMembers.
   */
  public PasswordResetHandlerMembersInjector(Provider<NavigationStack> navigationStackProvider, Provider<UCUserSendPasswordResetCode> resetUseCaseProvider) {  
    assert navigationStackProvider != null;
    this.navigationStackProvider = navigationStackProvider;
    assert resetUseCaseProvider != null;
    this.resetUseCaseProvider = resetUseCaseProvider;
  }

  public static MembersInjector<PasswordResetHandler> create(Provider<NavigationStack> navigationStackProvider, Provider<UCUserSendPasswordResetCode> resetUseCaseProvider) {  
      return new PasswordResetHandlerMembersInjector(navigationStackProvider, resetUseCaseProvider);
  }

  @Override
  public void injectMembers(PasswordResetHandler instance) {  
    // A null handler is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so each handler receives whatever instances the bindings hand
    // out at that moment.
    instance.navigationStack = navigationStackProvider.get();
    instance.resetCodeUseCase = resetUseCaseProvider.get();
  }
}
