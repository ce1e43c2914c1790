package app.settings;

import android.content.Context;

import app.preferences.UserPreferences;

/**
 * Provider for user preferences.
 */
public final class PreferencesProvider
{
    /**
     * Creates the user preferences for the given context.
     */
    public static final UserPreferences preferences(PreferencesProvider provider, Context context)
    {
        // Builds a new UserPreferences on every call; nothing is cached here.
        return new UserPreferences(context);
    }
}
