/*
 * Dagger members injector for TextViewStyled. create() wraps the constructor, which keeps both
 * providers. Each injectMembers call reads a fresh value from each provider and writes theme, then
 * colorPalette, directly into the view's fields. A null view is rejected with a
 * NullPointerException before either provider is touched.
 */
package com.garrevio.whitelabel.views;

import javax.inject.Provider;

import com.garrevio.whitelabel.ThemeConfig;
import com.garrevio.whitelabel.model.style.StyleCache;

/**
 * Supplies theme and colorPalette to a TextViewStyled from two providers.
 */
public final class TextViewStyledMembersInjector implements dagger.MembersInjector<TextViewStyled>
{
	private final Provider<ThemeConfig> themeProvider;
	private final Provider<StyleCache> styleProvider;

	public TextViewStyledMembersInjector(Provider<ThemeConfig> themeProvider, Provider<StyleCache> styleProvider)
	{
		// These asserts are checked only when assertions are enabled at runtime.
		assert themeProvider != null;
		this.themeProvider = themeProvider;

		assert styleProvider != null;
		this.styleProvider = styleProvider;
	}

	public static dagger.MembersInjector<TextViewStyled> create(Provider<ThemeConfig> themeProvider, Provider<StyleCache> styleProvider)
	{
		return new TextViewStyledMembersInjector(themeProvider, styleProvider);
	}

	@Override
	public void injectMembers(TextViewStyled instance)
	{
		if(instance == null)
			throw new NullPointerException("Cannot inject members into a null reference");

		instance.theme = themeProvider.get();
		instance.colorPalette = styleProvider.get();
	}
}
