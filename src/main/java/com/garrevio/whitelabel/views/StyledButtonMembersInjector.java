/*
 * Dagger members injector that sets a StyledButton's colorPalette field to the StyleCache from its
 * provider. The provider is stored once and asked again on every injectMembers call, which rejects
 * a null button with a NullPointerException.
 */
package com.garrevio.whitelabel.views;

import javax.inject.Provider;

import com.garrevio.whitelabel.model.style.StyleCache;

public final class StyledButtonMembersInjector implements dagger.MembersInjector<StyledButton>
{
	private final Provider<StyleCache> styleProvider;

	public StyledButtonMembersInjector(Provider<StyleCache> styleProvider)
	{
		assert styleProvider != null;
		this.styleProvider = styleProvider;
	}

	public static dagger.MembersInjector<StyledButton> create(Provider<StyleCache> styleProvider)
	{
		return new StyledButtonMembersInjector(styleProvider);
	}

	@Override
	public void injectMembers(StyledButton instance)
	{
		if(instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		instance.colorPalette = styleProvider.get();
	}
}
