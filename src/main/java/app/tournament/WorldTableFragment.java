/*
 * Shows one group's standings in a single-column grid. setupContent creates the flag helper and
 * builds rows from the source's group. It then routes through setGroup and setupItems to showRows,
 * whose ClubTableAdapter calls bindRow for each row. fillRow writes place, name, goals for and
 * against, goal difference, points and the flag or badge into the row view.
 */
package app.tournament;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GridListFragment;
import app.ui.ViewHelper;

public class WorldTableFragment extends GridListFragment {

    /**
     * Supplies group standings by index, the group count and whether rows use nation flags or club
     * badges.
     */
    public interface TableSource {

        GroupStandings getGroup(int index);

        int getGroupCount();

        boolean usesFlags();
    }

    boolean ready = false;
    private TableSource source;
    private List rows;
    private boolean loaded = false;
    /**
     * Starts at 0, and setGroup is only called with the current value, so setupContent loads the
     * group at index 0.
     */
    private int groupIndex;
    /**
     * bindRow reads this, so setupContent must create it before any rows are shown.
     */
    private ViewHelper flags;

    private void bindRow(final ClubTableAdapter.ClubViewHolder viewHolder, TeamStanding row, int position) {
        Team team = row.team;
        // The source's usesFlags decides whether team.id is looked up as a flag or a club badge.
        Drawable flag = flags.getFlagOrHerbDrawable(source.usesFlags(), team.id);
        ViewGroup view = (ViewGroup) viewHolder.itemView;
        // Places are 1-based: adapter position 0 becomes place 1.
        fillRow(view, team.id, flag, position + 1, team.name, row.goalsFor, row.goalsAgainst, row.points);
    }

    private void fillRow(ViewGroup rowView, int countryId, Drawable drawable, int placeVal, String teamName, int goalsFor, int goalsAgianst, int points) {
        int placeColor;
        TextView placeTxt = (TextView) rowView.findViewById(R.id.place);
        placeTxt.setText(String.valueOf(placeVal));
        // Places 1 to 8 use the primary colour, 9 to 24 the accent colour, and 25 and above white.
        if (placeVal <= 8) {
            placeColor = ContextCompat.getColor(activity, R.color.ColorPrimary);
        } else if (placeVal > 24) {
            placeColor = ContextCompat.getColor(activity, R.color.white);
        } else {
            placeColor = ContextCompat.getColor(activity, R.color.ColorAccent);
        }
        placeTxt.setTextColor(placeColor);
        TextView nameTxt = (TextView) rowView.findViewById(R.id.name);
        nameTxt.setText(teamName);
        TextView goalsForTxt = (TextView) rowView.findViewById(R.id.gf);
        goalsForTxt.setText(String.valueOf(goalsFor));
        TextView goalsAgainstTxt = (TextView) rowView.findViewById(R.id.ga);
        goalsAgainstTxt.setText(String.valueOf(goalsAgianst));
        TextView gdTxt = (TextView) rowView.findViewById(R.id.gd);
        // A plus sign is added only for a positive difference: 3-1 shows "+2", 2-2 shows "0", 1-3
        // shows "-2".
        gdTxt.setText((goalsFor > goalsAgianst ? "+" : "") + (goalsFor - goalsAgianst));
        TextView pointsTxt = (TextView) rowView.findViewById(R.id.pts);
        pointsTxt.setText(String.valueOf(points));
        // The image goes into the flag view or the club view, whichever matches usesFlags.
        ImageView fla = (ImageView) rowView.findViewById(source.usesFlags() ? R.id.flag : R.id.club);
        fla.setImageDrawable(drawable);
        int groupCount = source.getGroupCount();
        TextView textView = (TextView) rowView.findViewById(R.id.name);
        int nameColor = countryId == groupCount ? ContextCompat.getColor(activity, R.color.WCColorPrimary) : ContextCompat.getColor(activity, R.color.white);
        textView.setTextColor(nameColor);
    }

    public static Fragment newInstance(TableSource tableSource) {
        WorldTableFragment worldTableFragment = new WorldTableFragment();
        worldTableFragment.source = tableSource;
        return worldTableFragment;
    }

    private void showRows(List rows) {
        // Row clicks are ignored; binding is forwarded to bindRow.
        ClubTableAdapter clubTableAdapter = new ClubTableAdapter(rows, activity, new ClubTableAdapter.ClubClickListener() {
            @Override
            public void onClick2(View view, int position) {
            }

            @Override
            public void onBindClub(ClubTableAdapter.ClubViewHolder viewHolder, TeamStanding row, int position) {
                bindRow(viewHolder, row, position);
            }
        });
        // The adapter is kept in the base class's listAdapter as well as set on the RecyclerView.
        listAdapter = clubTableAdapter;
        recyclerView.setAdapter(clubTableAdapter);
    }

    private void setGroup(int groupIndex) {
        this.groupIndex = groupIndex;
        setupItems();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.wc_table_layout_new, viewGroup, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        // Created before the rows are shown because bindRow needs it.
        this.flags = new ViewHelper(this.activity);
        GroupStandings group = this.source.getGroup(this.groupIndex);
        this.rows = group.buildStandings();
        // Leads through setupItems to showRows with the rows just built.
        setGroup(this.groupIndex);
    }

    @Override
    public int getSpanCount() {
        // One column, so the grid reads as a plain list.
        return 1;
    }

    @Override
    public void setupItems() {
        showRows(this.rows);
    }
}
