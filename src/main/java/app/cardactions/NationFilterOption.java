/*
 * Drives the nation filter button, which shows nations as flag drawables that ViewHelper resolves
 * by nation id. bind fills one grid choice with a flag and a name resolved from the nation's
 * string key. selectNation puts the same flag on the button, turns the background on and sets the
 * state to CHOSEN. reset restores the flag icon and the off background.
 */
package app.cardactions;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

import app.data.Nation;
import app.ui.ViewHelper;

public class NationFilterOption  extends FilterCell {
	private ViewHelper imageResolver;
	public NationFilterOption(ViewGroup rootVIew, ViewHelper imageResolver) {
		this.imageResolver = imageResolver;
		this.label = (TextView) rootVIew.findViewById(R.id.filter4_text);
		this.icon = (ImageView) rootVIew.findViewById(R.id.filter4_icon);
		this.root = rootVIew.findViewById(R.id.filter_4);
	}

	@Override
	public void reset() {
		super.reset();
		icon.setImageResource(R.drawable.icon_flag);
		root.setBackgroundResource(R.drawable.filter_off);
	}

	@Override
	public FilterGridState getGridState() {
		return FilterGridState.NATIONS;
	}

	@Override
	protected boolean hasWheel() {
		return false;
	}

	@Override
	public void select(Object item) {
		selectNation((Nation) item);
	}

	@Override
	public void bind(CollectionCell cell, ImageView image, TextView name, TextView description) {
		Nation cardType = (Nation) cell.item;
		image.setImageDrawable(imageResolver.getFlagDrawable(cardType.getId()));
		// The description comes from the string resource named by nameKey, not from a name stored
		// on the nation.
		description.setText(imageResolver.getStringOrThrow(cardType.nameKey));
	}
	
	/**
	 * The superclass select runs first, then the button takes the chosen nation's flag and the
	 * CHOSEN state that the controller checks on the next tap.
	 */
	public void selectNation(Nation nation) {
		super.select(nation);
		icon.setImageDrawable(imageResolver.getFlagDrawable(nation.getId()));
		root.setBackgroundResource(R.drawable.filter_on);
		this.state = FilterState.CHOSEN;
	}

}
