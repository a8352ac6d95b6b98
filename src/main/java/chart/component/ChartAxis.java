/*
 * Holds the shared state of a chart axis: styling, label count and formatter, computed label
 * entries and their positions, limit lines, and the value range. calculate derives lowerBound,
 * upperBound and range from the data extremes unless setAxisMinimum or setAxisMaximum pinned a
 * bound, and those setters update range at once. Label text comes from getRenderer, which rebuilds
 * a DefaultFormatter whenever decimals changes, and getLongestLabel measures every formatted
 * entry.
 */
package chart.component;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

import formatter.DefaultFormatter;
import formatter.ValueFormatter;
import utils.ChartUtils;

public abstract class ChartAxis extends ChartComponent {
    private int gridColor = Color.GRAY;
    private float gridWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    /**
     * Label values; getFormattedLabel and getLongestLabel index into this array.
     */
    public float[] entries = new float[]{};
    public float[] entryPositions = new float[]{};
    private int labelCount = 6;
    protected float spaceRatio = 1f;
    protected boolean drawGridLines = false;
    protected boolean forceLabels = false;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean enabled = true;
    public int entryCount;
    public int decimals;
    protected ValueFormatter renderer;
    protected boolean showOnlyMinMax = false;
    private DashPathEffect gridDashPathEffect = null;
    private DashPathEffect axisLineDashPathEffect = null;
    protected boolean drawLimitLinesBehindData = false;
    protected float lowerOffset = 0f;
    protected float upperOffset = 0f;
    /**
     * Set by setAxisMinimum and setAxisMaximum; while true, calculate keeps the hand-set bound
     * instead of deriving it from data.
     */
    protected boolean customLowerSet = false;
    protected boolean customUpperSet = false;
    public float upperBound = 0f;
    public float lowerBound = 0f;
    public float range = 0f;

    protected List limitLines;

    public ChartAxis() {
        // Text size and offsets are converted from dp to pixels here, replacing the superclass
        // defaults.
        textSize = ChartUtils.convertDpToPixel(10f);
        xOffset = ChartUtils.convertDpToPixel(5f);
        yOffset = ChartUtils.convertDpToPixel(5f);
        limitLines = new ArrayList();
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setLabelCount(int count) {
        // Clamps to 2..25, e.g. 30 becomes 25 and 1 becomes 2; a plain set also turns forced
        // labels off.
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        labelCount = count;
        forceLabels = false;
    }

    public void setLabelCountForced(int count, boolean force) {
        // Order matters: setLabelCount resets forceLabels, so the flag is applied after it.
        setLabelCount(count);
        forceLabels = force;
    }

    public void setRenderer(ValueFormatter r) {
        // Passing null installs a DefaultFormatter built with the current decimals.
        if (r == null) {
            renderer = new DefaultFormatter(decimals);
        } else {
            renderer = r;
        }
    }

    public void calculate(float dataMin, float dataMax) {
        // bounds set by hand take precedence over the data range plus offsets
        float min;
        if (customLowerSet) {
            min = lowerBound;
        } else {
            // The offset widens the data range downward, e.g. dataMin 10 with lowerOffset 2 gives
            // 8.
            min = dataMin - lowerOffset;
        }
        float max;
        if (customUpperSet) {
            max = upperBound;
        } else {
            max = dataMax + upperOffset;
        }
        // A zero span is widened by one unit each way, e.g. min and max both 5 become 4 and 6,
        // giving range 2.
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        lowerBound = min;
        upperBound = max;
        range = Math.abs(upperBound - lowerBound);
    }

    public String getFormattedLabel(int index) {
        // Out-of-range indices give an empty string rather than throwing.
        if (index < 0 || index >= entries.length) {
            return "";
        } else {
            return getRenderer().format(entries[index], this);
        }
    }

    public float getSpaceRatio() {
        return spaceRatio;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public List getLimitLines() {
        return limitLines;
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);
            // Only a strictly longer label wins, so among equal lengths the first is kept; an
            // empty entries array yields an empty string.
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public ValueFormatter getRenderer() {
        // Only a DefaultFormatter is replaced on a decimals mismatch; a custom formatter from
        // setRenderer is kept as is.
        if (renderer == null
                || (renderer instanceof DefaultFormatter
                && ((DefaultFormatter) renderer).getDecimals() != decimals)) {
            renderer = new DefaultFormatter(decimals);
        }
        return renderer;
    }

    public boolean isShowOnlyMinMax() {
        // The min/max-only mode counts only once entries exist.
        return showOnlyMinMax && entryCount > 0;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawLimitLinesBehindData() {
        return drawLimitLinesBehindData;
    }

    public boolean isForceLabels() {
        return forceLabels;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public void setAxisMinimum(float minValue) {
        // range is recomputed against the current upperBound immediately; calculate later keeps
        // this minimum because customLowerSet is true.
        customLowerSet = true;
        lowerBound = minValue;
        range = Math.abs(upperBound - minValue);
    }

    public void setAxisMaximum(float maxValue) {
        customUpperSet = true;
        upperBound = maxValue;
        range = Math.abs(maxValue - lowerBound);
    }
}
