/*
 * Binds a list of SquadData to grid cells showing each squad's name and team rating, reusing the
 * passed-in cell when there is one. The two listeners set through setListeners before the grid
 * renders receive the squad for a tap on the whole cell (select) and for a tap on its delete
 * button. setSquads only swaps the backing list, so callers must call notifyDataSetChanged
 * afterwards, as SquadMenuPanel does after a delete.
 */
package app.squad3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class SavedSquadsAdapter extends BaseAdapter {
    private SquadClickListener selectListener;
    private SquadClickListener deleteListener;
    List squads;
    private LayoutInflater inflater;

    public SavedSquadsAdapter(Context context, List squads, LayoutInflater inflater) {
        this.squads = squads;
        this.inflater = inflater;
    }

    public void setListeners(SquadClickListener selectListener, SquadClickListener deleteListener) {
        this.selectListener = selectListener;
        this.deleteListener = deleteListener;
    }


    public void setSquads(List squads) {
        this.squads = squads;
    }

    @Override
    public int getCount() {
        return squads.size();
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
    public View getView(int i, View cellView, ViewGroup viewGroup) {
        ViewGroup cellViewGroup = (ViewGroup)cellView;

        if (cellViewGroup == null) {
            cellViewGroup = (ViewGroup)inflater.inflate(R.layout.cell_squad, viewGroup, false);
        }
        // The list is raw, and each element is cast to SquadData, so it must hold nothing else.
        final SquadData squad = (SquadData)squads.get(i);

        ((TextView)cellViewGroup.findViewById(R.id.squad_name)).setText(squad.name);
        ((TextView)cellViewGroup.findViewById(R.id.squad_team_rating)).setText(String.valueOf(squad.teamRating));

        // Listeners are set again on every bind, so a recycled cell reports the squad now at
        // position i and not the one it showed before.
        cellViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSquadClicked(squad);
            }
        });

        cellViewGroup.findViewById(R.id.del_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onSquadClicked(squad);
            }
        });

        return cellViewGroup;
    }


    public interface SquadClickListener {
        void onSquadClicked(SquadData squad);
    }
}
