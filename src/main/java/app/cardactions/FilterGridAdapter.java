/*
 * Adapter that shows a list of CollectionCell items in a filter GridView, sizing each cell from
 * the column width. It delegates the cell's image and labels to a FilterCell, which also picks the
 * layout when a view is first inflated and formats the count text.
 */
package app.cardactions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {

    private final List items;
    private final GridView grid;
    private FilterCell binder;
    private Activity activity;

    public FilterGridAdapter(Activity activity, List gridItems, GridView gridView, FilterCell chooser) {
        this.items = gridItems;
        this.grid = gridView;
        this.binder = chooser;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are reused as they are. Since one binder serves the whole adapter, its
        // hasWheel answer fixes the layout for all cells.
        if (convertView == null) {
            if (binder.hasWheel()) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.cell_collection_filters, parent, false);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.cell_collection_filters_no_wheel, parent, false);
            }

        }
        int width = grid.getColumnWidth();

        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // The height is 1.2 times the column width; for example, 100 px columns give cells 120 px
        // tall.
        params.height = (int) (width * 1.2f);

        // Items must be CollectionCell, since any other type fails this cast.
        CollectionCell cell = (CollectionCell) items.get(position);

        ImageView backgroundImage = (ImageView) convertView.findViewById(R.id.backgroundImage);
        TextView optionalTextView = (TextView) convertView.findViewById(R.id.optionalName);
        TextView countTextView = (TextView) convertView.findViewById(R.id.count);

        countTextView.setText(binder.formatCount(activity, cell));

        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressRing);

        // The progress ring may be absent from the inflated layout, so progress is only set when
        // the ring is found.
        if (progressBar != null) {
            progressBar.setProgress(cell.progress);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.name);

        binder.bind(cell, backgroundImage, optionalTextView, textView);

        return convertView;
    }
}
