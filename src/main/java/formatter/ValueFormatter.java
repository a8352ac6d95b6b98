package formatter;

import chart.component.ChartAxis;

/**
 * Turns an axis value into its label text.
 */
public interface ValueFormatter {

    String format(float value, ChartAxis axis);
}
