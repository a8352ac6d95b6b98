/*
 * Drives the card-type filter button: the constructor finds the label, icon and root views inside
 * the given layout, and reset puts back the default icon and the off background. bind fills one
 * choice in the filter grid with the card's image and name, and select casts the tapped item to
 * CardType before showing it on the button. Once a card type is chosen the cell's state is CHOSEN,
 * and the panel controller then treats the next tap as a clear.
 */
package app.cardactions;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

public class CardTypeFilterOption  extends FilterCell {
	private Activity activity;
	public CardTypeFilterOption(Activity activity, ViewGroup rootVIew) {
		this.activity = activity;
		this.label = (TextView) rootVIew.findViewById(R.id.filter3_text);
		this.icon = (ImageView) rootVIew.findViewById(R.id.filter3_icon);
		this.root = rootVIew.findViewById(R.id.filter_3);
	}

	@Override
	public void reset() {
		super.reset();
		icon.setImageResource(R.drawable.menu_icon_2);
		root.setBackgroundResource(R.drawable.filter_off);
	}

	@Override
	public FilterGridState getGridState() {
		return FilterGridState.CARDS;
	}

	@Override
	protected boolean hasWheel() {
		return false;
	}

	@Override
	public void select(Object item) {
		selectCard((CardType) item);
	}

	@Override
	public void bind(CollectionCell cell, ImageView image, TextView name, TextView description) {
		CardType cardType = (CardType) cell.item;
		CardType.setSBCardImage(activity, image, cardType);
		// The name line is blanked so the card type's name appears only once, in the description
		// line.
		name.setText("");
		description.setText(cardType.getName());
	}

	/**
	 * The superclass select runs first, then the icon shows the chosen card's image, the
	 * background turns on and the state becomes CHOSEN.
	 */
	public void selectCard(CardType cardType) {
		super.select(cardType);
		CardType.setSBCardImage(activity, icon, cardType);
		root.setBackgroundResource(R.drawable.filter_on);
		this.state = FilterState.CHOSEN;
	}
}
