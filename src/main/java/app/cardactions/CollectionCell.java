/*
 * Plain data for one filter grid cell: its option item, progress, and owned and total counts.
 */
package app.cardactions;

public class CollectionCell {

    public Object item;
    public int progress;
    public int owned;
    public int total;

}
