/*
 * Binds the held TrophyEntry list to grid cells. Each cell is inflated from the trophy layout or
 * reused. It is then filled with the tournament asset image keyed by the trophy id, the name and
 * the count, and it is dimmed when the count is not positive. Item ids are the positions.
 */
package trophies;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.ui.ViewHelper;

/**
 * Grid cells of the online trophies: the tournament image, its name and the win count. Trophies
 * not won yet are dimmed.
 */
public class TrophyListAdapter extends BaseAdapter {
    private List<TrophyEntry> trophies;
    private MainActivity activity;
    private LayoutInflater inflater;

    public TrophyListAdapter(List<TrophyEntry> trophies, MainActivity activity, LayoutInflater inflater) {
        this.trophies = trophies;
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return trophies.size();
    }

    @Override
    public Object getItem(int position) {
        return trophies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is refilled below, image, flag, name, count and alpha, so nothing from
        // its last trophy stays.
        ViewGroup cell = view != null ? (ViewGroup) view : (ViewGroup) inflater.inflate(R.layout.wc_thropy_elem, parent, false);
        TrophyEntry trophy = trophies.get(position);

        ((ImageView) cell.findViewById(R.id.tournament_image)).setImageDrawable(new ViewHelper(activity).loadAssetDrawable("tournaments", trophy.id));
        // The flag view is hidden at every bind, so reused cells never show it.
        cell.findViewById(R.id.flag).setVisibility(View.GONE);
        ((TextView) cell.findViewById(R.id.tournament_name)).setText(trophy.name);
        ((TextView) cell.findViewById(R.id.cnt)).setText(String.valueOf(trophy.count));
        // A count of zero or below gets 40% opacity. A positive count sets full opacity again,
        // which recycled cells need.
        cell.setAlpha(trophy.count > 0 ? 1f : 0.4f);
        return cell;
    }
}
