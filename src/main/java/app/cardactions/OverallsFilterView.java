/*
 * Filter cell for choosing one exact OVR value. The constructor finds its label, icon and root
 * views in the given container; selectValue passes the Integer to the superclass select, hides the
 * icon, shows the number as the label, switches to the filter_on background and marks the state
 * CHOSEN, and reset restores the icon, an empty label and the filter_off background. bind writes a
 * cell's Integer item as text.
 */
package app.cardactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

public class OverallsFilterView extends FilterCell {
    public OverallsFilterView(ViewGroup viewGroup) {
        this.label = (TextView) viewGroup.findViewById(R.id.filter2_text);
        this.icon = (ImageView) viewGroup.findViewById(R.id.filter2_icon);
        this.root = viewGroup.findViewById(R.id.filter_2);
    }

    @Override
    public void reset() {
        super.reset();
        this.icon.setVisibility(View.VISIBLE);
        this.label.setText("");
        this.root.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getGridState() {
        return FilterGridState.OVERALLS;
    }

    @Override
    protected boolean hasWheel() {
        return true;
    }

    /**
     * Expects an Integer; any other type fails the cast.
     */
    @Override
    public void select(Object o) {
        selectValue((Integer) o);
    }

    @Override
    public void bind(CollectionCell collectionCell, ImageView imageView, TextView acronymText, TextView categoryText) {
        acronymText.setText(String.valueOf(((Integer)collectionCell.item).intValue()));
    }

    public void selectValue(Integer option) {
        super.select(option);
        this.icon.setVisibility(View.INVISIBLE);
        this.label.setText(String.valueOf(option));
        this.root.setBackgroundResource(R.drawable.filter_on);
        this.state = FilterState.CHOSEN;
    }
}
