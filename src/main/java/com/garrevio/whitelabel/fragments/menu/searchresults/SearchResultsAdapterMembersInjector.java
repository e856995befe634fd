/*
 * Fills SearchResultsAdapter's injected fields from three providers. create builds the injector
 * from them, and injectMembers copies one value from each provider into the adapter.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsAdapterMembersInjector implements MembersInjector<SearchResultsAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<StyleCache> placeholdersProvider;

  private final Provider<ThemeConfig> themeProvider;

  public SearchResultsAdapterMembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<StyleCache> placeholdersProvider,
      Provider<ThemeConfig> themeProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when injectMembers calls it.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
    assert placeholdersProvider != null;
    this.placeholdersProvider = placeholdersProvider;
    assert themeProvider != null;
    this.themeProvider = themeProvider;
  }

  public static MembersInjector<SearchResultsAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<StyleCache> placeholdersProvider,
      Provider<ThemeConfig> themeProvider) {
    return new SearchResultsAdapterMembersInjector(
        picassoProvider, placeholdersProvider, themeProvider);
  }

  @Override
  public void injectMembers(SearchResultsAdapter instance) {
    // Rejects a null adapter before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so the adapter gets whatever the provider returns at
    // that moment.
    instance.picasso = picassoProvider.get();
    instance.placeholders = placeholdersProvider.get();
    instance.appTheme = themeProvider.get();
  }
}
