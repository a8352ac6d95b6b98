/*
 * Lists levels in a RecyclerView whose cells are sized from the screen when they are created.
 * Binding hands each cell's contents to the listener, then attaches a click handler that reports
 * the clicked position back to that same listener. The adapter keeps the level list, activity and
 * listener it was given and reads them on every call.
 */
package app.catalog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    private List<LogoLevel> levels;

    private Activity activity;
    private LevelListener listener;

    public LevelAdapter(List<LogoLevel> levels, Activity activity, LevelListener listener) {
        this.levels = levels;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        bindLevel(holder, position);
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is inflated without being attached to the parent, so that its layout params
        // exist and can be resized below.
        ViewGroup cell = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.dbc_cell_level, parent, false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The display width, not its height, sets the cell size.
        int height = metrics.widthPixels;

        // A cell is a quarter of the display width tall, for example 270 px on a display 1080 px
        // wide.
        cell.getLayoutParams().height = height / 4;

        return new LevelViewHolder(cell);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    public void bindLevel(LevelViewHolder viewHolder, final int position) {
        LogoLevel level = levels.get(position);
        // The listener fills in the cell's views for this level before the click handler is
        // attached.
        listener.onBindLevel(viewHolder, level, position);

        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the cell was bound, so the reported index is
                    // the one from that bind.
                    listener.onLevelClick(v, position);
                }
            });
        }
    }

    /**
     * Finds the child views once per inflated cell so that later binds can reuse them.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public TextView levelText;
        public TextView progressText;
        public ProgressBar progressBar;
        public ImageView image;
        public TextView description;



        public LevelViewHolder(ViewGroup cell) {
            super(cell);

            levelText = (TextView) cell.findViewById(R.id.level);
            progressText = (TextView) cell.findViewById(R.id.progress_text);
            progressBar = (ProgressBar) cell.findViewById(R.id.progress_bar);
            image = (ImageView) cell.findViewById(R.id.image);
            description = (TextView) cell.findViewById(R.id.description);
        }
    }

    /**
     * Callbacks the adapter relies on: one fills a cell's views, the other receives clicks by
     * position.
     */
    public interface LevelListener {
        void onLevelClick(View view, int position);

        void onBindLevel(LevelViewHolder viewHolder, LogoLevel level, int position);
    }
}
