/*
 * A GridView adapter with one image per logo entry: the real club or nation image once the entry
 * is solved, otherwise a placeholder badge or flag. A cell is inflated only when the GridView has
 * no view to recycle. getItem and getItemId return null and 0, so click handlers tell items apart
 * by position.
 */
package app.veltetor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.ui.ViewHelper;

public class ShieldAdapter extends BaseAdapter {

    private List<LogoEntry> levels;
    private MainActivity host;
    private LayoutInflater inflater;

    public ShieldAdapter(List<LogoEntry> levels, MainActivity host, LayoutInflater inflater) {
        this.levels = levels;
        this.host = host;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return levels.size();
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

        LogoEntry achievement = levels.get(i);
        boolean isUnlocked = (achievement.solved);

        ViewGroup layout;
        // A recycled cell is reused as it is; the logo image is set in both branches below, so it
        // never keeps the previous entry's picture.
        if (view == null) {
            layout = (ViewGroup)inflater.inflate(R.layout.team_guesser_one_shield_cell, viewGroup, false);
        } else {
            layout = (ViewGroup)view;
        }

        ViewHelper viewHelper = new ViewHelper(host);

        ImageView logo1 = layout.findViewById(R.id.logo1);
        // nation chooses between a flag and a club image, both looked up by teamId.
        if (achievement.solved) {
            logo1.setImageDrawable(
                    (achievement.nation) ?
                        viewHelper.getFlagDrawable(achievement.teamId) :
                        viewHelper.getHerbDrawable(achievement.teamId)
            );
        } else {
            logo1.setImageResource(
                    (achievement.nation) ?
                        R.drawable.flag_guesser :
                        R.drawable.badge_guesser
            );
        }

        return layout;
    }
}
