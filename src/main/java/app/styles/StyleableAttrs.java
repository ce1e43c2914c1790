/*
 * Declares constant int arrays of attribute ids, written in decimal, and no methods. Arrays named
 * empty have length zero. Every nonempty array lists its ids in ascending order, so framework ids
 * come before app ids. Several ids recur across arrays, so one id can sit in more than one table.
 */
package app.styles;

/** Styleable attribute id tables; framework ids start at 0x01010000, app ids at 0x7f. */
public abstract class StyleableAttrs {
    public static final int[] leadingEmptyAttrs = {};
    /**
     * In decimal, framework ids begin at 16842752 and app ids at 2130706432, so only 16843072 here
     * is a framework id; the last two ids recur in touchTailAttrs.
     */
    public static final int[] touchAttrs = {16843072, 2130903370, 2130903674, 2130904145, 2130904153};
    public static final int[] emptyAfterTouchAttrs = {};
    public static final int[] emptyBeforeGridAttrs = {};
    /**
     * Eleven consecutive app ids, 2130903213 through 2130903223, with no gap.
     */
    public static final int[] gridAttrs = {2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223};
    public static final int[] emptyAfterGridAttrs = {};
    public static final int[] pairAttrs = {2130903272, 2130903275};
    public static final int[] tripleAttrs = {2130903273, 2130903871, 2130904143};
    public static final int[] sharedFirstPairAttrs = {2130903153, 2130903154};
    public static final int[] sharedFirstSingleAttrs = {2130903153};
    public static final int[] frameworkTripleAttrs = {16843017, 16843264, 2130903610};
    public static final int[] frameworkSeptAttrs = {16843296, 16843916, 2130903487, 2130904192, 2130904193, 2130904194, 2130904195};
    public static final int[] emptyAfterSeptAttrs = {};
    public static final int[] frameworkQuadAttrs = {16842766, 2130903230, 2130904142, 2130904198};
    public static final int[] emptyRunStartAttrs = {};
    public static final int[] emptyRunEarlyAttrs = {};
    public static final int[] emptyRunLateAttrs = {};
    public static final int[] emptyRunEndAttrs = {};
    public static final int[] plainPairAttrs = {2130903203, 2130904442};
    public static final int[] touchTailAttrs = {2130904145, 2130904153};
    public static final int[] sharedTailTripleAttrs = {16843958, 16844159, 2130903799};
    /**
     * Differs from sharedTailTripleAttrs only in its first id, 16842804, which also opens
     * closingTripleAttrs.
     */
    public static final int[] variantSharedTailTripleAttrs = {16842804, 16844159, 2130903799};
    public static final int[] appTripleAttrs = {2130903130, 2130903274, 2130903702};
    public static final int[] appQuintAttrs = {2130903818, 2130903820, 2130903968, 2130904251, 2130904389};
    public static final int[] frameworkQuintAttrs = {16843093, 16843097, 16843173, 2130903839, 2130904145};
    public static final int[] emptyAfterQuintAttrs = {};
    public static final int[] emptyBeforeSinglesAttrs = {};
    /**
     * Its one id, 2130903871, is also the middle entry of tripleAttrs.
     */
    public static final int[] sharedWithTripleSingleAttrs = {2130903871};
    public static final int[] standaloneSingleAttrs = {2130903665};
    public static final int[] trailingSingleAttrs = {2130903160};
    /**
     * Ten app ids from 2130903398 to 2130903408 with 2130903403 absent, so from index 5 on an
     * entry sits one place before its offset from the first id.
     */
    public static final int[] dimAttrs = {2130903398, 2130903399, 2130903400, 2130903401, 2130903402, 2130903404, 2130903405, 2130903406, 2130903407, 2130903408};
    public static final int[] emptyAfterDimAttrs = {};
    public static final int[] emptyBeforeColorAttrs = {};
    /**
     * Twenty-seven app ids span the 29 values 2130904263 to 2130904291, because 2130904285 and
     * 2130904288 are absent.
     */
    public static final int[] colorAttrs = {2130904263, 2130904264, 2130904265, 2130904266, 2130904267, 2130904268, 2130904269, 2130904270, 2130904271, 2130904272, 2130904273, 2130904274, 2130904275, 2130904276, 2130904277, 2130904278, 2130904279, 2130904280, 2130904281, 2130904282, 2130904283, 2130904284, 2130904286, 2130904287, 2130904289, 2130904290, 2130904291};
    public static final int[] emptyAfterColorAttrs = {};
    public static final int[] lateSingleAttrs = {2130904347};
    public static final int[] emptyBeforeClosingAttrs = {};
    public static final int[] closingTripleAttrs = {16842804, 2130903509, 2130903510};
}
