package utils;

/**
 * Where a chart label is drawn.
 */
public class LabelPosition {
}
