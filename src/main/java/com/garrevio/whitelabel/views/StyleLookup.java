/*
 * Resolves style ids to fonts and colours through the StyleCache held by the app component, which
 * is fetched anew on each call. Both lookups handle a null or empty cache and a missing id the
 * same way: they log a warning and return a fallback. For typefaces the fallback is null, and for
 * colours it is the caller's value. Fonts are loaded through TypefaceCache using the setting's
 * value as the font name.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.graphics.Typeface;

import com.garrevio.whitelabel.model.style.Colour;
import com.garrevio.whitelabel.model.style.FontSetting;
import com.garrevio.whitelabel.model.style.StyleCache;
import com.garrevio.whitelabel.di.AppComponentHolder;

public final class StyleLookup
{
	public static Typeface getTypeface(int fontSettingId, Context context)
	{
		StyleCache cache = AppComponentHolder.getComponent().getStyleCache();

		if(cache != null && cache.fonts.size() > 0) {
			FontSetting setting = cache.fonts.get(fontSettingId);

			if(setting != null)
				return TypefaceCache.getTypeface(setting.value, context.getAssets());
			else
				timber.log.Timber.w("font setting not found for id: %s", fontSettingId);
		}
		else
			timber.log.Timber.w("app style not initialized, desired font setting id: %s", fontSettingId);

		return null;
	}

	public static int getColor(int colourId, int fallback)
	{
		StyleCache cache = AppComponentHolder.getComponent().getStyleCache();

		if(cache != null && cache.colours.size() > 0) {
			Colour colour = cache.colours.get(colourId);

			if(colour != null)
				return colour.value;
			else
				timber.log.Timber.w("styled colour id not found: %s", colourId);
		}
		else
			timber.log.Timber.w("app style not initialized, desired colour id: %s", colourId);

		return fallback;
	}
}
