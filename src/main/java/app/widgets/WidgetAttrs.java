/*
 * Declares constant int arrays of widget attribute ids and no methods. Empty arrays have length
 * zero, and every nonempty array is in ascending order. Some framework ids repeat across tables,
 * such as 16842960 in frameworkSixWidgetAttrs and frameworkTripleWidgetAttrs, and 16843126 in
 * trailingAppTripleWidgetAttrs and frameworkQuintWidgetAttrs.
 */
package app.widgets;

/** Styleable attribute id tables for widgets; framework ids start at 0x01010000, app ids at 0x7f. */
public abstract class WidgetAttrs {
    public static final int[] leadingEmptyWidgetAttrs = {};
    public static final int[] primaryFrameworkSingleWidgetAttrs = {16842931};
    public static final int[] secondaryFrameworkSingleWidgetAttrs = {16843071};
    public static final int[] appSixWidgetAttrs = {2130903121, 2130903128, 2130903283, 2130903620, 2130904254, 2130904402};
    public static final int[] emptyAfterSixWidgetAttrs = {};
    public static final int[] firstQuadWidgetAttrs = {16843033, 2130904218, 2130904385, 2130904386};
    public static final int[] secondQuadWidgetAttrs = {16843074, 2130904379, 2130904380, 2130904381};
    /**
     * All seven are framework ids, so this table has no app entries.
     */
    public static final int[] frameworkSeptWidgetAttrs = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] emptyAfterSeptWidgetAttrs = {};
    public static final int[] emptyBeforeSingleWidgetAttrs = {};
    public static final int[] appSingleWidgetAttrs = {2130903093};
    public static final int[] thirdQuadWidgetAttrs = {16843016, 2130903226, 2130903227, 2130903228};
    public static final int[] fourthQuadWidgetAttrs = {16843015, 2130903193, 2130903203, 2130903204};
    public static final int[] emptyAfterQuadWidgetAttrs = {};
    public static final int[] frameworkPairWidgetAttrs = {16843436, 16843437};
    /**
     * Six framework ids with no app ids; 16842766 also appears in
     * StyleableAttrs.frameworkQuadAttrs.
     */
    public static final int[] frameworkSixWidgetAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] emptyAfterFrameworkSixWidgetAttrs = {};
    public static final int[] emptyBeforeTripleWidgetAttrs = {};
    /**
     * Holds two framework ids and one app id, 2130904023.
     */
    public static final int[] trailingAppTripleWidgetAttrs = {16843126, 16843465, 2130904023};
    public static final int[] appPairWidgetAttrs = {2130904025, 2130904032};
    public static final int[] emptyAfterPairWidgetAttrs = {};
    public static final int[] frameworkQuintWidgetAttrs = {16842930, 16843126, 16843131, 16843362, 2130904087};
    public static final int[] emptyAfterQuintWidgetAttrs = {};
    public static final int[] emptyBeforeQuintWidgetAttrs = {};
    /**
     * Begins with 16842752, which equals 0x01010000, the lowest framework id; the last three
     * entries are app ids.
     */
    public static final int[] mixedQuintWidgetAttrs = {16842752, 16842970, 2130904027, 2130904030, 2130904362};
    /**
     * Its app ids 2130903130 and 2130903131 are adjacent, and 2130903130 also appears in
     * StyleableAttrs.appTripleAttrs.
     */
    public static final int[] leadingFrameworkTripleWidgetAttrs = {16842964, 2130903130, 2130903131};
    public static final int[] frameworkTripleWidgetAttrs = {16842960, 16842994, 16842995};
}
