package com.garrevio.whitelabel.fragments;

import com.garrevio.whitelabel.lifecycle.NavigationStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills PasswordResetHandler's package-private sessionManager and resetCodeUseCase from their
 * providers.
 */
public final class PasswordResetHandlerMembersInjector implements MembersInjector<PasswordResetHandler> {
  private final Provider<NavigationStack> sessionProvider;

  private final Provider<UCUserSendPasswordResetCode> resetUseCaseProvider;

  public PasswordResetHandlerMembersInjector(Provider<NavigationStack> sessionProvider, Provider<UCUserSendPasswordResetCode> resetUseCaseProvider) {  
    // These asserts reject null providers only when assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert resetUseCaseProvider != null;
    this.resetUseCaseProvider = resetUseCaseProvider;
  }

  public static MembersInjector<PasswordResetHandler> create(Provider<NavigationStack> sessionProvider, Provider<UCUserSendPasswordResetCode> resetUseCaseProvider) {  
      return new PasswordResetHandlerMembersInjector(sessionProvider, resetUseCaseProvider);
  }

  @Override
  public void injectMembers(PasswordResetHandler instance) {  
    // A null handler throws before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionManager = sessionProvider.get();
    instance.resetCodeUseCase = resetUseCaseProvider.get();
  }
}
