/*
 * Holds one shared DefaultTheme, created when the class initializes and exposed as INSTANCE.
 */
package app.theme;

public final class DefaultTheme implements ThemeProvider{

    public static final DefaultTheme INSTANCE = new DefaultTheme();
}
