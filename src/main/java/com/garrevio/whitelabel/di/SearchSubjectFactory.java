/*
 * Returns the SearchSubject built by AppModule.provideSearchSubject on each get(), with no caching
 * in this class.
 */
package com.garrevio.whitelabel.di;

import com.garrevio.whitelabel.catalog.SearchSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchSubjectFactory implements Factory<SearchSubject> {
  private final AppModule appModule;

  public SearchSubjectFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public SearchSubject get() {
    // A null result throws NullPointerException with the message below, so injected fields never
    // start out as null.
    return Preconditions.checkNotNull(
        appModule.provideSearchSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchSubject> create(AppModule appModule) {
    return new SearchSubjectFactory(appModule);
  }
}
