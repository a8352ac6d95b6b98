/*
 * Feeds a ListView with one row per Achievement in the given list, showing a level label and the
 * reward's icon. Rows reuse convertView when one is offered, otherwise they are inflated from
 * cell_logo_reward. getItem and getItemId return fixed values rather than list data.
 */
package com.solvenix.smoqgames26.veltetor;

import android.content.res.Resources;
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

public class RewardsAdapter extends BaseAdapter {

    /**
     * A raw list whose elements getView casts to Achievement, so any other element type fails
     * there with a ClassCastException.
     */
    private List items;
    private MainActivity context;
    private ViewHelper colorHelper;

    private LayoutInflater inflater;

    public RewardsAdapter(List items, MainActivity context, LayoutInflater inflater) {
        this.items = items;
        this.context = context;
        this.inflater = inflater;

        colorHelper = new ViewHelper(context);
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
        ViewGroup view = convertView != null ? (ViewGroup)convertView :  (ViewGroup)inflater.inflate(R.layout.cell_logo_reward, parent, false);

        Resources resources = context.getResources();
        // Rows alternate colours by index parity: positions 0, 2 and 4 take the even-row colour.
        view.setBackgroundColor( ViewHelper.getColor(resources, position % 2 == 0 ? R.color.ucl_even_row : R.color.ucl_odd_row));
        Achievement achievement = (Achievement)items.get(position);

        TextView name =  (TextView) view.findViewById(R.id.name);
        // The label number is position plus two, so the first row shows 2; RewardsPage drops its
        // first entry before the list gets here.
        name.setText(context.getString(R.string.season_level, position + 2));

        ImageView badge =  (ImageView) view.findViewById(R.id.badge);
        // A null reward leaves the badge image as it is.
        if(achievement.reward != null) {
            badge.setImageBitmap(achievement.reward.getIcon(context));
        }
        return view;
    }


}
