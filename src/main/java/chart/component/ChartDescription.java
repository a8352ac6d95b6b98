/*
 * Settings for a chart's description label: its text, alignment and position, with a smaller
 * default text size than the other components.
 */
package chart.component;

import android.graphics.Paint;

import utils.ChartUtils;
import utils.LabelPosition;

public class ChartDescription extends ChartComponent {
    private LabelPosition position;
    private String text = "Description Label";
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public ChartDescription() {
        // Overrides the 10 dp default of ChartComponent with 8 dp, converted to pixels.
        textSize = ChartUtils.convertDpToPixel(8f);
    }

    public LabelPosition getPosition() {
        return position;
    }

    public String getDescriptionText() {
        return text;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
}
