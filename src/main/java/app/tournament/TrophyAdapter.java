/*
 * Lists a cup's trophy tallies, one row per TrophyEntry. Each row shows the trophy image and title
 * for its finishing position, a flag or club image and how many times the trophy was won.
 * CupConfig supplies the image for each position and whether nation flags are used.
 */
package app.tournament;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class TrophyAdapter extends BaseAdapter {

    private List<TrophyEntry> trophies;
    private Activity activity;
    private LayoutInflater inflater;
    private CupConfig config;

    public TrophyAdapter(List<TrophyEntry> trophies, Activity activity, LayoutInflater inflater, CupConfig config) {
        this.trophies = trophies;
        this.activity = activity;
        this.inflater = inflater;
        this.config = config;
    }

    @Override
    public int getCount() {
        return trophies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused when one is passed in; otherwise a new wc_thropy_elem row
        // is inflated.
        ViewGroup viewGroup1 = view != null ? (ViewGroup) view : (ViewGroup) inflater.inflate(R.layout.wc_thropy_elem, viewGroup, false);

        ViewHelper loader = new ViewHelper(activity);
        TrophyEntry trophy = trophies.get(i);

        View image = viewGroup1.findViewById(R.id.tournament_image);
        ImageView flagImage = (ImageView) viewGroup1.findViewById(R.id.flag);
        TextView countView = (TextView) viewGroup1.findViewById(R.id.cnt);

        String name;
        int bg;
        // Positions 1 to 3 map to winner, second and third place; any other position, including 0
        // or a negative value, is shown as top scorer with the extra card image.
        if (trophy.position == 1) {
            bg = config.cardImage;
            name = activity.getString(R.string.winner);
        } else if (trophy.position == 2) {
            bg = config.secondCardImage;
            name = activity.getString(R.string.second_place);
        } else if (trophy.position == 3) {
            bg = config.thirdCardImage;
            name = activity.getString(R.string.third_place);
        } else {
            bg = config.extraCardImage;
            name = activity.getString(R.string.top_scorer);
        }

        image.setBackgroundResource(bg);

        // With useNations the nation flag is used; otherwise the herb-or-flag lookup is used for the
        // same id.
        flagImage.setImageDrawable(config.useNations ? loader.getFlagDrawable(trophy.nationId) : loader.getHerbOrFlagDrawable(trophy.nationId));
        ((TextView) viewGroup1.findViewById(R.id.tournament_name)).setText(name);
        // Opacity and count visibility are set on every bind, so a reused row always shows at full
        // alpha with its count, e.g. 3 for three wins.
        viewGroup1.setAlpha(1f);
        countView.setVisibility(View.VISIBLE);
        countView.setText(String.valueOf(trophy.count));
        return viewGroup1;
    }

}
