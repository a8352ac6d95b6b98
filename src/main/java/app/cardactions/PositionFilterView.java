/*
 * Filter cell for choosing a position. The label and the bound grid text come from
 * ViewHelper.getPositionName, while the raw position code goes to the superclass select.
 * selectPosition hides the icon, shows the name, switches to the filter_on background and marks
 * the state CHOSEN; reset restores the icon, an empty label and the filter_off background. A
 * static map links position view ids to position codes.
 */
package app.cardactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ViewHelper;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

import java.util.HashMap;
import java.util.Map;

public class PositionFilterView extends FilterCell {

    private ViewHelper textResolver;
    /**
     * Filled once by the static initializer with twelve entries, from view id to a position code
     * such as "ST".
     */
    public static Map positionLabels;

    public static Map getPositionLabels() {
        return PositionFilterView.positionLabels;
    }

    /**
     * textResolver turns position codes into display names.
     */
    public PositionFilterView(ViewHelper textResolver2, ViewGroup viewGroup) {
        this.textResolver = textResolver2;
        this.label = (TextView) viewGroup.findViewById(R.id.filter1_text);
        this.icon = (ImageView) viewGroup.findViewById(R.id.filter1_icon);
        this.root = viewGroup.findViewById(R.id.filter_1);
    }

    @Override
    public void reset() {
        super.reset();
        this.icon.setVisibility(View.VISIBLE);
        this.root.setBackgroundResource(R.drawable.filter_off);
        this.label.setText("");
    }

    @Override
    public FilterGridState getGridState() {
        return FilterGridState.POSITIONS;
    }

    @Override
    protected boolean hasWheel() {
        return true;
    }

    @Override
    public void select(Object o) {
        // Expects a String position code; any other type fails the cast.
        selectPosition((String) o);
    }

    @Override
    public void bind(CollectionCell collectionCell, ImageView imageView, TextView acronymText, TextView categoryText) {
        String position = (String) collectionCell.item;
        acronymText.setText(this.textResolver.getPositionName(position));
        // Position cells show no image, so the drawable is cleared.
        imageView.setImageDrawable(null);
    }

    public void selectPosition(String position) {
        super.select(position);
        this.icon.setVisibility(View.INVISIBLE);
        String label = textResolver.getPositionName(position);
        this.label.setText(label);
        this.root.setBackgroundResource(R.drawable.filter_on);
        this.state = FilterState.CHOSEN;
    }

    static {
        positionLabels = new HashMap();
        positionLabels.put(R.id.lw, "LW");
        positionLabels.put(R.id.rw, "RW");
        positionLabels.put(R.id.st, "ST");
        positionLabels.put(R.id.cam, "CAM");
        positionLabels.put(R.id.cm, "CM");
        positionLabels.put(R.id.lm, "LM");
        positionLabels.put(R.id.rm, "RM");
        positionLabels.put(R.id.cdm, "CDM");
        positionLabels.put(R.id.lb, "LB");
        positionLabels.put(R.id.cb, "CB");
        positionLabels.put(R.id.rb, "RB");
        positionLabels.put(R.id.gk, "GK");

    }
}
