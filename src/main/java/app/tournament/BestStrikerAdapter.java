/*
 * Renders a ranked list of scoring entries as ListView rows. Each row shows the place, the
 * player's overall (coloured by card type), the count, the card art, the name, and a flag or club
 * badge. A crown marks every row whose value equals the first entry's value. The list, activity
 * and inflater come in through the constructor, and getView reads them on every bind.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.ui.ViewHelper;

public class BestStrikerAdapter extends BaseAdapter {

    /**
     * Raw list; getView casts each element, including element 0 for the crown comparison, to
     * CandidateEntry.
     */
    private List strikers;
    private MainActivity activity;
    private LayoutInflater inflater;
    private ViewHelper cardImages;
    /**
     * True shows the nation flag looked up by nationId; false shows the club badge looked up by
     * clubId.
     */
    private boolean showNation;

    public BestStrikerAdapter(List strikers, MainActivity activity, LayoutInflater inflater, boolean showNation) {
        this.strikers = strikers;
        this.activity = activity;
        this.inflater = inflater;
        this.showNation = showNation;
        // One ViewHelper per adapter supplies the flag and badge drawables for every row.
        this.cardImages = new ViewHelper(activity);
    }

    @Override
    public int getCount() {
        return strikers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a row only when the ListView has no recycled view to offer, then rebinds every
     * field, so nothing from an earlier row survives.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.cell_best_striker, parent, false);
        }

        ViewGroup rowView = (ViewGroup) convertView;

        CandidateEntry candidateEntry = (CandidateEntry) strikers.get(position);
        // The first entry's value is the reference score. For example, values 5, 5, 3 crown rows 1
        // and 2 but not row 3.
        int bestthreatescore=((CandidateEntry) strikers.get(0)).value;
        TextView placeTxt = rowView.findViewById(R.id.place);
        TextView goalsNumTxt = rowView.findViewById(R.id.goals_num);
        ImageView card = rowView.findViewById(R.id.card);
        ImageView crown = rowView.findViewById(R.id.crown);
        TextView overallTxt = rowView.findViewById(R.id.overall);
        TextView nameTxt = rowView.findViewById(R.id.name);
        ImageView clubImageView = rowView.findViewById(R.id.flag);

        // Places are 1-based, so position 0 shows "1".
        placeTxt.setText(String.valueOf(position + 1));

        overallTxt.setText(String.valueOf(candidateEntry.player.overall));
        overallTxt.setTextColor(app.core.CardViewHelper.parseNameColor(candidateEntry.player.cardType));
        goalsNumTxt.setText(String.valueOf(candidateEntry.value));
        CardType.setSBCardImage(activity, card, candidateEntry.player.cardType);
        nameTxt.setText(candidateEntry.player.getDisplayName(true));
        // Selected entries get the primary colour; all others are white.
        nameTxt.setTextColor(ContextCompat.getColor(activity,  candidateEntry.selected ? R.color.WCColorPrimary : R.color.white));

        clubImageView.setImageDrawable(showNation ? cardImages.getFlagDrawable(candidateEntry.player.nationId) : cardImages.getHerbDrawable(candidateEntry.player.clubId));
        // Both branches set visibility so that a recycled row which had a crown loses it when
        // rebound to a lower score.
        if(candidateEntry.value==bestthreatescore) {
            crown.setVisibility(View.VISIBLE);
        }
        else {
            crown.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }
}
