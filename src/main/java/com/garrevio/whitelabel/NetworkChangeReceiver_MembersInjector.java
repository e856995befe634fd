/*
 * Dagger members injector that sets NetworkChangeReceiver's networkSubject field from a provider.
 * It assigns the field directly, so that field must stay non-private.
 */
package com.garrevio.whitelabel;

public final class NetworkChangeReceiver_MembersInjector implements dagger.MembersInjector<NetworkChangeReceiver> {
  private final javax.inject.Provider<NetworkSubject> networkSubjectProvider;

  public NetworkChangeReceiver_MembersInjector(javax.inject.Provider<NetworkSubject> networkSubjectProvider) {
    assert networkSubjectProvider != null;
    this.networkSubjectProvider = networkSubjectProvider;
  }

  public static dagger.MembersInjector<NetworkChangeReceiver> create(
      javax.inject.Provider<NetworkSubject> networkSubjectProvider) {
    return new NetworkChangeReceiver_MembersInjector(networkSubjectProvider);
  }

  @Override
  public void injectMembers(NetworkChangeReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether that gives a shared instance depends on the
    // component's bindings.
    instance.networkSubject = networkSubjectProvider.get();
  }

}
