/*
 * Drives the club filter button, which shows clubs as badge drawables that ViewHelper resolves by
 * id. bind fills one grid choice with a club's badge and name, and selectClub copies the same
 * badge onto the button. When no drawable exists for an id, both use the default badge. The text
 * shown depends on whether ViewHelper allows images: the real name when it does, the plain name
 * otherwise. Choosing a club sets the state to CHOSEN and turns the background on, and reset
 * restores the club icon and the off background.
 */
package app.cardactions;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

import app.data.Badge;
import app.ui.ViewHelper;

public class ClubFilterOption  extends FilterCell {
	private ViewHelper imageResolver;
	public ClubFilterOption(ViewGroup rootVIew, ViewHelper imageResolver) {
		this.imageResolver = imageResolver;
		this.label = (TextView) rootVIew.findViewById(R.id.filter6_text);
		this.icon = (ImageView) rootVIew.findViewById(R.id.filter6_icon);
		this.root = rootVIew.findViewById(R.id.filter_6);
	}

	@Override
	public void reset() {
		super.reset();
		icon.setImageResource(R.drawable.icon_club);
		root.setBackgroundResource(R.drawable.filter_off);
	}

	@Override
	public FilterGridState getGridState() {
		return FilterGridState.CLUBS;
	}

	@Override
	protected boolean hasWheel() {
		return false;
	}

	@Override
	public void select(Object item) {
		selectClub((Badge) item);
	}

	@Override
	public void bind(CollectionCell cell, ImageView image, TextView name, TextView description) {
		Badge badge = (Badge) cell.item;
		// getHerbDrawable can return null for an id with no image, so the default badge keeps the
		// cell from staying blank.
		Drawable drawable = imageResolver.getHerbDrawable(badge.id);
		if(drawable == null) {
			drawable = imageResolver.getDefaultHerbDrawable();
		}

		image.setImageDrawable(drawable);

		name.setText("");
		// With images allowed the real club name is shown; otherwise only the plain name is used.
		description.setText(imageResolver.canShowImages() ? badge.realName : badge.name);
	}

	/**
	 * The same null fallback as in bind keeps the button's icon matching what the grid cell
	 * showed.
	 */
	public void selectClub(Badge club) {
		super.select(club);
		Drawable drawable = imageResolver.getHerbDrawable(club.id);
		icon.setImageDrawable(drawable != null ? drawable : imageResolver.getDefaultHerbDrawable());
		root.setBackgroundResource(R.drawable.filter_on);
		this.state = FilterState.CHOSEN;
	}
}
