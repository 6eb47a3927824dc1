/*
 * Holds one static Locale: the activity stores it with SetHardwareLocale, and the game reads it
 * back as a string.
 */
package com.HardwareManager;

import java.util.Locale;

/**
 * Keeps the device's own locale, saved before the game activity forces Locale.US, so that the
 * game can still tell the player's language.
 */
public class BudgeHardwareManager {
    private static Locale m_HardwareLocale;

    public static void SetHardwareLocale(Locale locale) {
        m_HardwareLocale = locale;
    }

    // Called by the game's scripts, e.g. "fr_FR".
    public static String GetHardwareLocale() {
        // SetHardwareLocale must have run first; until then the field is null.
        return m_HardwareLocale.toString();
    }
}
