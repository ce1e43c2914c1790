/*
 * Exposes two static int arrays of attribute identifiers; final fixes only the references, so
 * callers can still change their elements.
 */
package app.attrs;

public abstract class StyleableIds {
    public static final int[] themeAttrs = {
            0x7f030297,
            0x7f0304ae,
    };

    public static final int[] styleableAttrs = {
            0x010100b3,
            0x7f0302a5,
            0x7f0302a6,
            0x7f0302a7,
            0x7f0302d8,
            0x7f0302e5,
            0x7f0302e6,
    };
}
