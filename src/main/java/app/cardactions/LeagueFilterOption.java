/*
 * Drives the league filter button, which has an extra badge image view next to its icon. bind
 * fills one grid choice with a league's logo and name, and selectLeague shows the chosen league's
 * logo in the badge view. On selection the icon is cleared so only the badge shows. reset reverses
 * this by restoring the league icon, clearing the badge and turning the background off. The league
 * objects are of type Club and are looked up by their id.
 */
package app.cardactions;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.mycards.FilterGridState;
import com.solvenix.smoqgames26.mycards.FilterState;
import com.smoqgames.smoqgames26.R;

import app.data.Club;
import app.ui.ViewHelper;

public class LeagueFilterOption  extends FilterCell {
	private ImageView badgeImage;
	private ViewHelper imageResolver;

	public LeagueFilterOption(ViewGroup rootVIew, ViewHelper imageResolver) {
		this.imageResolver = imageResolver;
		this.label = (TextView) rootVIew.findViewById(R.id.filter5_text);
		this.icon = (ImageView) rootVIew.findViewById(R.id.filter5_icon);
		this.root = rootVIew.findViewById(R.id.filter_5);
		this.badgeImage = rootVIew.findViewById(R.id.filter5_bagde_image);
	}

	@Override
	public void reset() {
		super.reset();
		icon.setImageResource(R.drawable.icon_league);
        // Resource id 0 clears the badge image, so only the default icon stays after a reset.
        badgeImage.setImageResource(0);
		root.setBackgroundResource(R.drawable.filter_off);
	}

	@Override
	public FilterGridState getGridState() {
		return FilterGridState.LEAGUES;
	}

	@Override
	protected boolean hasWheel() {
		return false;
	}

	@Override
	public void select(Object item) {
		selectLeague((Club) item);
	}

	@Override
	public void bind(CollectionCell cell, ImageView image, TextView name, TextView description) {
		Club cardType = (Club) cell.item;

		// When hasLogo is false the drawable lookup is skipped and the drawable stays null.
		Drawable drawable = cardType.hasLogo ? imageResolver.getLeagueDrawable(cardType.id) : null;

		name.setText("");


		String text = "";
		// The text follows the image: with no logo the default badge goes with the plain name, and
		// with a logo the real name is shown.
		if(drawable == null) {
			image.setImageDrawable(imageResolver.getDefaultHerbDrawable());
			text = cardType.name;
		} else {
			image.setImageDrawable(drawable);
			text = cardType.realName;
		}

		description.setText(text);
	}
	
	public void selectLeague(Club club) {
		super.select(club);
		Drawable drawable = imageResolver.getLeagueDrawable(club.id);
		// Selection looks up the drawable without checking hasLogo and falls back to the default
		// badge when it is null.
		badgeImage.setImageDrawable(drawable != null ? drawable : imageResolver.getDefaultHerbDrawable());
		root.setBackgroundResource(R.drawable.filter_on);
		// Clearing the icon leaves the badge view as the button's only image while a league is
		// chosen.
		this.icon.setImageResource(0);
		this.state = FilterState.CHOSEN;
	}

}
