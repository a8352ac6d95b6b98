/*
 * Supplies RecyclerView rows for a club standings table, each inflated from cell_club_in_table
 * with a height tied to the screen width. onBindViewHolder goes through bindItem, which passes the
 * TeamStanding at that position to the ClubClickListener's onBindClub. The same position is wired
 * to the row click through onClick2. The constructor keeps the given list as is, so getItemCount
 * follows its current size.
 */
package app.tournament;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class ClubTableAdapter extends RecyclerView.Adapter {

    private List<TeamStanding> clubs;

    private Activity activity;

    private ViewHelper loader;

    private ClubClickListener listener;

    public interface ClubClickListener {

        void onBindClub(ClubViewHolder holder, TeamStanding team, int n);

        void onClick2(View view, int n);
    }

    public ClubTableAdapter(List<TeamStanding> clubList, Activity activity, ClubClickListener listener) {
        this.clubs = clubList;
        this.activity = activity;
        this.listener = listener;
        loader = new ViewHelper(activity);
    }

    /**
     * The position n is captured when the row is bound, so a click reports the index the row had
     * at bind time until it is bound again.
     */
    public void bindItem(ClubViewHolder viewHolder, final int n) {
        TeamStanding clubStatus = clubs.get(n);
        listener.onBindClub(viewHolder, clubStatus, n);
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick2(v, n);
                }
            });
        }
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_club_in_table, viewGroup, false);
        // Height is one ninth of the display width in pixels, e.g. 1080 px wide gives 120 px rows,
        // replacing the inflated layout's own height.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        layoutView.getLayoutParams().height = width / 9;
        return new ClubViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClubViewHolder) holder, position);
    }


    public static class ClubViewHolder extends RecyclerView.ViewHolder {

        public ClubViewHolder(ViewGroup itemLayoutView) {
            super(itemLayoutView);
        }
    }
}
