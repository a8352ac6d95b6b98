/*
 * Feeds an AdapterView with MatchTally entries, one match_info_one_row row per entry. Each row
 * shows the minute, then the player's display name and goal icon on either the left or the right
 * side, chosen by the tally's active flag. The name comes from the app's player pool card looked
 * up with the tally's total field.
 */
package app.tournament;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class MatchInfoAdapter extends BaseAdapter {
    private List matches;
    private MainActivity host;
    private CardCollection gameData;
    private ViewHelper helper;
    private LayoutInflater inflater;


    public MatchInfoAdapter(List matches, MainActivity host, LayoutInflater inflater) {
        this.matches = matches;
        this.host = host;
        this.gameData = host.getAppComponent().getPlayerPool();
        this.inflater = inflater;
        this.helper = new ViewHelper(this.host);
    }

    @Override
    public int getCount() {
        return ((List<MatchTally>) this.matches).size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;
        if (row == null) {
            row = this.inflater.inflate(R.layout.match_info_one_row, viewGroup, false);
        }
        // Even rows get a fixed dark grey and odd rows go transparent, so positions 0, 2 and 4 are
        // striped; recycled rows are repainted every time.
        row.setBackgroundColor(i%2 == 0 ? Color.parseColor("#2b2b2b") : host.getResources().getColor(R.color.transparent));

        MatchTally matchTally = (MatchTally) this.matches.get(i);

        Card card = this.gameData.getCard(matchTally.total);

        TextView minuteTextView = row.findViewById(R.id.minute);
        TextView name1  = row.findViewById(R.id.name1);
        TextView name2 = row.findViewById(R.id.name2);
        name1.setTextColor(this.host.getResources().getColor(R.color.white));
        name2.setTextColor(this.host.getResources().getColor(R.color.white));
        View goal1 = row.findViewById(R.id.goal1);
        View goal2 = row.findViewById(R.id.goal2);
        // The minute is the played count followed by an apostrophe, so 45 becomes 45'.
        minuteTextView.setText(matchTally.played+"\'");
        minuteTextView.setTextColor(this.host.getResources().getColor(R.color.white));

        String nameLabel = card.getDisplayName(true);
        // Both branches set all four name and goal views, since a recycled row may still show the
        // other side from its previous use.
        if (matchTally.active) {
            name1.setVisibility(View.VISIBLE);
            name1.setText(nameLabel);
            goal1.setVisibility(View.VISIBLE);
            name2.setVisibility(View.INVISIBLE);
            goal2.setVisibility(View.INVISIBLE);
        } else {
            name2.setVisibility(View.VISIBLE);
            name2.setText(nameLabel);
            goal2.setVisibility(View.VISIBLE);
            name1.setVisibility(View.INVISIBLE);
            goal1.setVisibility(View.INVISIBLE);

        }

        return row;
    }
}
