/*
 * Binds a list of chemistry rows to list cells. Each cell shows nine person icons, two dots, a
 * tier circle and a badge. getView reuses a recycled cell or inflates a new one, then sets every
 * one of these views from the row at that position. Every view is set on each call, so a reused
 * cell keeps nothing from the row it showed before.
 */
package app.squad3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.CardViewHelper;
import app.ui.ViewHelper;

public class ChemistryAdapter extends BaseAdapter {
    /**
     * Every element is cast to ChemistryRow in getView, so any other type throws
     * ClassCastException when its cell is drawn.
     */
    List items;
    Activity activity;

    private LayoutInflater inflater;


    public ChemistryAdapter(Activity act, List lst, LayoutInflater inf) {
        items = lst;
        inflater = inf;
        activity = act;
    }

    @Override
    public int getCount() {
        // The list view asks for exactly this many cells, and each index it passes is used
        // directly in items.get.
        return items.size();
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
    public View getView(int index, View cell_view, ViewGroup parent) {
        ViewGroup view;

        // A recycled cell already has the row layout, so inflation only happens for a new cell.
        if (cell_view == null)
            view = (ViewGroup)inflater.inflate(R.layout.cell_chemistry_row, parent, false);
        else
            view = (ViewGroup)cell_view;

        ChemistryRow row = (ChemistryRow)items.get(index);

        ViewHelper helper = new ViewHelper(activity);

        // Index i of this array is slot i of the row, from 0 to 8, and the order must match the
        // indexes that isSlotEnabled and hasReached use.
        int[] playerIds = { R.id.player1, R.id.player2, R.id.player3, R.id.player4,
                                R.id.player5, R.id.player6, R.id.player7, R.id.player8,
                                R.id.player9 };

        for (int i=0; i<playerIds.length; i++) {
            ImageView person = (ImageView)view.findViewById(playerIds[i]);

            if (row.isSlotEnabled(i)) {
                // Visibility is set again here because a recycled cell may have hidden this icon
                // for an earlier row.
                person.setVisibility(View.VISIBLE);
                person.setImageResource(row.hasReached(i) ? R.drawable.person_chemistry_on : R.drawable.person_chemistry_off);
            }
            else {
                // INVISIBLE rather than GONE keeps the icon's space, so the other icons stay in
                // their columns.
                person.setVisibility(View.INVISIBLE);
            }
        }

        ImageView dot;

        // The two dots light up once the row has reached the ends of its first two groups (indexes 2 and 5).
        dot = (ImageView)view.findViewById(R.id.dot1);
        dot.setImageResource(row.hasReached(2) ? R.drawable.chemistry_dot_on : R.drawable.chemistry_dot_off);

        dot = (ImageView)view.findViewById(R.id.dot2);
        dot.setImageResource(row.hasReached(5) ? R.drawable.chemistry_dot_on : R.drawable.chemistry_dot_off);

        ImageView tier = (ImageView)view.findViewById(R.id.chem_circle);
        CardViewHelper.setChemistryCircle(tier, row.getTier(), true, false);

        // The badge stays null for any type not handled below, and setImageDrawable(null) clears
        // the icon left from a reused cell.
        Drawable ico = null;

        if (row.getType() == ChemistryType.CHEMISTRY_CLUB)
            ico = helper.getHerbDrawable( row.getTeamId() );
        if (row.getType() == ChemistryType.CHEMISTRY_LEAGUE )
            ico = helper.getLeagueDrawable( row.getTeamId() );
        else if ( row.getType() == ChemistryType.CHEMISTRY_NATION )
            ico = helper.getFlagDrawable( row.getTeamId() );

        ImageView ico_view = (ImageView)view.findViewById(R.id.badge);
        ico_view.setImageDrawable(ico);

        return view;
    }
}
