/*
 * Loads fonts from the assets path "fonts/<name>.otf" and keeps each in a static map keyed by
 * name. Later requests for the same name reuse the first Typeface for the life of the process.
 */
package com.garrevio.whitelabel.views;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache
{
	private static final HashMap<String, Typeface> fontCache = new HashMap<>();

	public static Typeface getTypeface(String name, AssetManager assets)
	{
		if(fontCache.containsKey(name))
			return fontCache.get(name);

		// create typeface
		Typeface typeface = Typeface.createFromAsset(assets, "fonts/"+name+".otf");

		// add to cache
		fontCache.put(name, typeface);

		return typeface;
	}
}
