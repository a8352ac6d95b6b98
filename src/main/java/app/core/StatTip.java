/*
 * One stat row with a name resource, a value text and an icon. hasPercent records which
 * constructor was used and tells StatTipAdapter whether to append the percent.
 */
package app.core;

public class StatTip {
    int nameResId;
    String value;
    int percent;
    int iconRes;
    boolean hasPercent;

    public StatTip(int nameResId, String value,int iconRes) {
        this.nameResId = nameResId;
        this.value = value;
        this.percent = percent;
        this.iconRes=iconRes;
        this.hasPercent=false;
    }

    public StatTip(int nameResId, String value, int percent, int iconRes) {
        this.nameResId = nameResId;
        this.value = value;
        this.percent = percent;
        this.iconRes=iconRes;
        this.hasPercent=true;
    }
}
