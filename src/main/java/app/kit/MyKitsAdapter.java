/*
 * Adapts the caller's list of CustomKit objects to a GridView, keeping the list by reference so
 * removeKit edits the same list the caller holds; each cell is a recycled kit view sized by
 * GridSizing and drawn with its badge.
 */
package app.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import app.core.GridSizing;
import app.core.MainActivity;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Grid of saved kits, each drawn with the club's badge.
 */
public class MyKitsAdapter extends BaseAdapter {
    private List<CustomKit> kits;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private GridView gridView;

    public MyKitsAdapter(List<CustomKit> kits, FragmentActivity activity, LayoutInflater inflater, GridView gridView) {
        this.kits = kits;
        this.activity = activity;
        this.inflater = inflater;
        this.gridView = gridView;
    }

    public void removeKit(CustomKit kit) {
        // Only the list changes; the grid shows the removal after notifyDataSetChanged is called.
        kits.remove(kit);
    }

    @Override
    public int getCount() {
        return kits.size();
    }

    @Override
    public Object getItem(int position) {
        return kits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the kit's own id rather than its position, so an id stays tied to its kit after a
        // removal shifts positions.
        return kits.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_custom_kit, parent, false);
        }
        ViewGroup kitView = (ViewGroup) view;
        GridSizing.setHeightRatioSmall(kitView, gridView);
        CustomKitFragment.drawKitWithBadge(kits.get(position), kitView, (MainActivity) activity, null);
        return kitView;
    }
}
