package com.garrevio.whitelabel;

/**
 * Sets NetworkChangeReceiver.networkSubject from the supplied provider.
 */
public final class NetworkChangeReceiver_MembersInjector implements a.b_2<NetworkChangeReceiver> {
  private final javax.a.a_2<NetworkSubject> networkSubjectProvider;

  public NetworkChangeReceiver_MembersInjector(javax.a.a_2<NetworkSubject> networkSubjectProvider) {
    // Asserts run only when assertions are enabled. With them off, a null provider fails later, at
    // injection time.
    assert networkSubjectProvider != null;
    this.networkSubjectProvider = networkSubjectProvider;
  }

  public static a.b_2<NetworkChangeReceiver> create(
      javax.a.a_2<NetworkSubject> networkSubjectProvider) {
    return new NetworkChangeReceiver_MembersInjector(networkSubjectProvider);
  }

  @Override
  public void a(NetworkChangeReceiver instance) {
    // A null instance throws before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkSubject = networkSubjectProvider.b();
  }

}
