/*
 * Checks, under Robolectric, that PreferencesUtil keeps each typed value in the preferences file
 * it was named with, that a null name writes into the file named "common", and that
 * PreferencesFactory hands back one cached instance per name until release or releaseAll drops it.
 * Every read and write passes the same application context.
 */
package com.android.fangkuaixyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {
    /**
     * The application context is taken once per test instance and passed to every PreferencesUtil
     * call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedValuesAreKeptPerPreferencesFile() {
        PreferencesUtil game = new PreferencesUtil("game");
        PreferencesUtil other = new PreferencesUtil("other");
        assertTrue(game.putString(context, "k", "v"));
        game.putInt(context, "i", 7);
        game.putLong(context, "l", 8L);
        game.putFloat(context, "f", 1.5f);
        game.putBoolean(context, "b", true);

        assertEquals("v", game.getString(context, "k"));
        assertEquals(7, game.getInt(context, "i"));
        assertEquals(8L, game.getLong(context, "l"));
        assertEquals(1.5f, game.getFloat(context, "f"), 0f);
        assertTrue(game.getBoolean(context, "b"));
        // Keys never written under "other" read back as null, -1 and false, so writes to "game"
        // stay out of it and these are the getters' defaults.
        assertNull(other.getString(context, "k"));
        assertEquals(-1, other.getInt(context, "i"));
        assertFalse(other.getBoolean(context, "b"));
    }

    @Test
    public void anEmptyNameMeansTheCommonFile() {
        // A null name is stored under the same file as "common", so the fresh "common" instance
        // below reads "v".
        new PreferencesUtil(null).putString(context, "k", "v");
        assertEquals("v", new PreferencesUtil("common").getString(context, "k"));
    }

    @Test
    public void theFactoryCachesOneInstancePerNameUntilReleased() {
        PreferencesUtil first = PreferencesUtil.PreferencesFactory.getPreferencesUtil("a");
        assertSame(first, PreferencesUtil.PreferencesFactory.getPreferencesUtil("a"));
        // Dropping "a" from the cache makes the next lookup build a new instance, hence the
        // assertNotSame.
        PreferencesUtil.PreferencesFactory.release("a");
        PreferencesUtil second = PreferencesUtil.PreferencesFactory.getPreferencesUtil("a");
        assertNotSame(first, second);
        // Clearing every cached name has the same effect on "a" as release("a").
        PreferencesUtil.PreferencesFactory.releaseAll();
        assertNotSame(second, PreferencesUtil.PreferencesFactory.getPreferencesUtil("a"));
    }
}
