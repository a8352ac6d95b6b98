/*
 * Base class for one filter selector: a root view, a label and an icon, plus a listener that
 * receives chosen values. select switches the label to the bold font, marks the root selected and
 * hands the item to the listener. reset restores the medium font, unselects the root and hands
 * null to the listener, which clears the matching criterion. Subclasses choose the cell layout
 * through hasWheel and fill cells through bind. setListener must be called before select or reset.
 */
package app.cardactions;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

public abstract class FilterCell {

    public interface ValueListener {
        void setValue(Object item);
    }

    protected View root;
    protected ValueListener listener;

    /**
     * Starts as FilterState.EMPTY until a subclass changes it.
     */
    protected FilterState state = FilterState.EMPTY;
    protected TextView label;
    protected ImageView icon;

    /**
     * Shows owned over total; for example, 3 owned of 20 gives "3/20". The activity is not used
     * here.
     */
    public String formatCount(Activity activity, CollectionCell cell) {
        return cell.owned + "/" + cell.total;
    }

    protected abstract boolean hasWheel();

    protected void applyNormalStyle() {
        Typeface font = ResourcesCompat.getFont(root.getContext(), R.font.din_medium);
        label.setTypeface(font);
        root.setSelected(false);
    }

    public void reset() {
        applyNormalStyle();
        listener.setValue(null);
    }

    public abstract void bind(CollectionCell cell, ImageView bgImageView, TextView backgroundTextView, TextView label);

    public abstract FilterGridState getGridState();

    public void select(Object item) {
        applySelectedStyle();
        listener.setValue(item);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    protected void applySelectedStyle() {
        Typeface font = ResourcesCompat.getFont(root.getContext(), R.font.din_bold);
        label.setTypeface(font);
        root.setSelected(true);
    }
}
