/*
 * Adapts a raw list of Reward objects to a GridView: the constructor fixes the column count on the
 * grid, and each cell is a fresh FrameLayout that the reward fills through its show method.
 */
package app.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.core.MainActivity;
import game.reward.Reward;

/**
 * Shows rewards in a grid with the given number of columns, each drawn by the reward itself.
 */
public class GridAdapter extends BaseAdapter {
    private final List rewards;
    private final FragmentActivity activity;

    public GridAdapter(List rewards, FragmentActivity activity, GridView gridView, int columns) {
        this.rewards = rewards;
        this.activity = activity;
        gridView.setNumColumns(columns);
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call builds a new cell and the reward redraws
        // itself; the list items must be Reward and the activity a MainActivity, or the casts
        // throw ClassCastException.
        FrameLayout cell = new FrameLayout(activity);
        ((Reward) rewards.get(position)).show((MainActivity) activity, cell, false);
        return cell;
    }
}
