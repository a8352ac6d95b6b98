/*
 * Formats chart values with one DecimalFormat built in the constructor; format ignores the axis it
 * is given.
 */
package formatter;

import java.text.DecimalFormat;

import chart.component.ChartAxis;

/**
 * Formats values with a fixed number of decimals and thousands grouping.
 */
public class DefaultFormatter implements ValueFormatter {
    private final DecimalFormat format;
    private final int decimals;

    public DefaultFormatter(int decimals) {
        this.decimals = decimals;
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        // For 2 decimals this appends ".0" then "0", giving "###,###,###,##0.00"; 0 or fewer
        // decimals leave no fraction part.
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String format(float value, ChartAxis axis) {
        return format.format(value);
    }

    public int getDecimals() {
        return decimals;
    }
}
