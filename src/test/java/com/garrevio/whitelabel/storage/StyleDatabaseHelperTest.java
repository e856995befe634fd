/*
 * Launching the start screen fetches the style and stores it. A new StyleCache then loads it from
 * a fresh StyleDatabaseHelper's readable database, so the font, colour, text and image path
 * checked come from storage and not from memory.
 */
package com.garrevio.whitelabel.storage;

import com.garrevio.whitelabel.AppTestCase;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.model.style.StyleCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StyleDatabaseHelperTest extends AppTestCase {

    @Test
    public void styleFetchedAtStartIsStoredAndReadBack() {
        launchStart();

        StyleCache stored = new StyleCache();
        stored.load(new StyleDatabaseHelper((WhitelabelApp) RuntimeEnvironment.getApplication()).getReadableDatabase());

        assertEquals("DejaVuSans-Bold", stored.fonts.get(4).value);
        // The colour is stored as ARGB with full alpha.
        assertEquals(0xFF7A1A1A, stored.colours.get(1).value);
        assertTrue(stored.texts.get(1) != null);
        assertTrue(stored.imagePaths.get(1).endsWith("logo.png"));
    }
}
