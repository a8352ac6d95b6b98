/*
 * Base styling state for chart parts: enabled flag, text colour, typeface, text size and x/y
 * offsets. The size and offset setters take dp and store pixels via ChartUtils.convertDpToPixel,
 * so the getters return pixel values.
 */
package chart.component;

import android.graphics.Color;
import android.graphics.Typeface;

import utils.ChartUtils;

public abstract class ChartComponent {
    protected boolean drawEnabled = true;
    /**
     * These raw defaults are not converted; subclasses such as ChartAxis overwrite them with
     * converted values in their constructors.
     */
    protected float xOffset = 5f;
    protected float yOffset = 5f;
    protected Typeface typeface = null;
    protected float textSize = ChartUtils.convertDpToPixel(10f);
    protected int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public boolean isEnabled() {
        return drawEnabled;
    }

    public void setEnabled(boolean enabled) {
        drawEnabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // Clamps to 6..24 dp before conversion, e.g. 30 is stored as 24 dp in pixels and 2 as 6
        // dp.
        if (size > 24f) {
            size = 24f;
        }
        if (size < 6f) {
            size = 6f;
        }
        textSize = ChartUtils.convertDpToPixel(size);
    }

    public void setTypeface(Typeface tf) {
        typeface = tf;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = ChartUtils.convertDpToPixel(xOffset);
    }

    public void setYOffset(float yOffset) {
        this.yOffset = ChartUtils.convertDpToPixel(yOffset);
    }
}
