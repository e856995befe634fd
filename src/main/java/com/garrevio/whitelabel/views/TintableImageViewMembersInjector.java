/*
 * Dagger members injector that gives a TintableImageView its colorPalette from a StyleCache
 * provider. The provider is held for the injector's lifetime and read on each injectMembers call.
 * A null view throws a NullPointerException before the provider is read.
 */
package com.garrevio.whitelabel.views;

import javax.inject.Provider;

import com.garrevio.whitelabel.model.style.StyleCache;

public final class TintableImageViewMembersInjector implements dagger.MembersInjector<TintableImageView>
{
	private final Provider<StyleCache> styleProvider;

	public TintableImageViewMembersInjector(Provider<StyleCache> styleProvider)
	{
		assert styleProvider != null;
		this.styleProvider = styleProvider;
	}

	public static dagger.MembersInjector<TintableImageView> create(Provider<StyleCache> styleProvider)
	{
		return new TintableImageViewMembersInjector(styleProvider);
	}

	@Override
	public void injectMembers(TintableImageView instance)
	{
		if(instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		instance.colorPalette = styleProvider.get();
	}
}
