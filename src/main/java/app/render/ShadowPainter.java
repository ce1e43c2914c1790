/*
 * Holds a path and paints for drawing a shadow, plus a three-step color ramp built from one base
 * color. setBaseColor derives the start, middle and end colors with decreasing alpha arguments 68,
 * 20 and 0, and gives shadowPaint the start color. The static color arrays start zero-filled and
 * pair with stop arrays of the same length.
 */
package app.render;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.graphics.ColorTools;

public final class ShadowPainter {
    public static final int[] shadowColors;
    /**
     * These three stops pair with the three shadowColors entries.
     */
    public static final float[] shadowStops = {0f, 0.5f, 1f};

    public static final int[] gradientColors;
    /**
     * These four stops pair with gradientColors, and the first two both sit at 0.
     */
    public static final float[] gradientStops = {0f, 0f, 0.5f, 1f};

    public final Path path;
    public final Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int startColor;
    public int midColor;
    public int endColor;

    public ShadowPainter() {
        this.path = new Path();
        Paint clear = new Paint();
        this.clearPaint = clear;
        this.shadowPaint = new Paint();

        // Must come after shadowPaint is created, because setBaseColor sets that paint's color.
        setBaseColor(Color.BLACK);
        clear.setColor(0);

        // Flag 4 is Paint.DITHER_FLAG.
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint's settings at this point, so later changes to either paint
        // do not affect the other.
        this.edgePaint = new Paint(cornerPaint);
    }

    public final void setBaseColor(int baseColor) {
        this.startColor = ColorTools.withAlpha(baseColor, 68);
        this.midColor = ColorTools.withAlpha(baseColor, 20);
        this.endColor = ColorTools.withAlpha(baseColor, 0);
        this.shadowPaint.setColor(this.startColor);
    }

    static {
        int[] shadow = new int[3];
        shadowColors = shadow;
        shadow[0] = 0;
        shadow[1] = 0;
        shadow[2] = 0;

        int[] gradient = new int[4];
        gradientColors = gradient;
        gradient[0] = 0;
        gradient[1] = 0;
        gradient[2] = 0;
        gradient[3] = 0;
    }
}
