/*
 * Fills a list with pack rows: each row is inflated from cell_my_packs or reused, then shows its
 * card code as text, its card level as the image and its count. The caller's list is kept by
 * reference, so getCount follows later changes to it.
 */
package app.packs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.ui.ViewHelper;

public class PackListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List items;

    public PackListAdapter(Context context, List items, Activity parentActivity, LayoutInflater inflater) {
        this.items = items;
        this.activity = parentActivity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null and 0 for every position; row data is only reachable through getView.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewGroup v = (ViewGroup) view;

        // Only a null convertView causes inflation; attachToRoot is false because the list view
        // attaches the row itself.
        if (v == null) {
            v =  (ViewGroup) inflater.inflate(R.layout.cell_my_packs, viewGroup, false);
        }
        final Object o = items.get(position);
        // Every list element must be a PackEntry, otherwise this cast throws ClassCastException.
        final PackEntry entry = (PackEntry) o;

        ViewHelper viewHelper = new ViewHelper(activity);
        TextView name = (TextView) v.findViewById(R.id.name);
        ImageView image = (ImageView) v.findViewById(R.id.item_image);
        // The level value goes straight to setImageResource, so it must hold a drawable resource
        // id.
        int levelSoundImage = entry.card.level;

        image.setImageResource(levelSoundImage);


        name.setText(entry.card.code);

        TextView count = (TextView) v.findViewById(R.id.count);
        count.setText(String.valueOf(entry.count));

        return v;
    }
}
