/*
 * Grid adapter for a page of puzzles. Each cell shows the shield of the first and of the last club
 * in the entry's transfer list, plus a done icon when the entry is completed. A recycled cell is
 * reused in place of a new inflation.
 */
package app.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.ui.ViewHelper;

import java.util.List;

public class TransfersAdapter extends BaseAdapter {
    private List<SeasonEntry> items;
    private MainActivity activity;
    private LayoutInflater inflater;

    public TransfersAdapter(List<SeasonEntry> items, MainActivity activity, LayoutInflater inflater) {
        this.items = items;
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeasonEntry data = items.get(position);
        boolean done = data.completed;

        // A recycled cell already has the right layout, so only its contents are replaced.
        ViewGroup view = (ViewGroup) convertView;
        if (view == null) {
            view = (ViewGroup) inflater.inflate(R.layout.transfers_two_shields_cell, parent, false);
        }


        ViewHelper logoImages = new ViewHelper(activity);

        List<TransferRecord> transfers = data.transfers;
        ImageView firstShield = (ImageView) view.findViewById(R.id.logo1);
        // The transfer list needs at least one record; with exactly one, both shields show the
        // same club.
        firstShield.setImageDrawable(logoImages.getHerbDrawable(transfers.get(0).clubId));

        ImageView secondShield = (ImageView) view.findViewById(R.id.logo2);
        secondShield.setImageDrawable(logoImages.getHerbDrawable(transfers.get(transfers.size() - 1).clubId));

        View doneIcon = view.findViewById(R.id.done_icon);
        // Visibility is set in both branches, because a recycled cell keeps whatever the previous
        // entry left.
        if (done) {
            doneIcon.setVisibility(View.VISIBLE);
        } else {
            doneIcon.setVisibility(View.GONE);
        }

        return view;
    }
}
