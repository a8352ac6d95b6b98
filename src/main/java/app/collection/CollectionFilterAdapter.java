/*
 * Binds CollectionGroup items into RecyclerView grid cells, each showing an icon, title, optional
 * subtitle, owned/total count and a progress ring. Icons and text come from the FilterListener,
 * keyed by group id, and taps are reported back to it by adapter position. Cell height is derived
 * from screen width, with different layouts and ratios for overall and normal lists.
 */
package app.collection;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.ui.ViewHelper;

public class CollectionFilterAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private FilterListener listener;
    /**
     * Must hold CollectionsFragment.CollectionGroup objects, since bindCell casts each one.
     */
    private List items;
    private ViewHelper helper;

    /**
     * getIcon, getTitle and getSubtitle are called with a group's id, not an adapter position;
     * onItemClick receives the adapter position.
     */
    public interface FilterListener {
        Drawable getIcon(int position);

        String getSubtitle(int position);

        String getTitle(int position);

        boolean isOverall();

        void onItemClick(View view, int position);
    }

    /**
     * Looks up the six cell views once so every later bind can reuse them.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public TextView countText;
        public ImageView logo;
        public TextView name;
        public TextView optionalName;
        public ProgressBar progressRing;

        public FilterViewHolder(ViewGroup itemView) {
            super(itemView);
            this.progressRing = (ProgressBar) itemView.findViewById(R.id.progressRing);
            this.logo = (ImageView) itemView.findViewById(R.id.logo);
            this.backgroundImage = (ImageView) itemView.findViewById(R.id.backgroundImage);
            this.optionalName = (TextView) itemView.findViewById(R.id.optionalName);
            this.countText = (TextView) itemView.findViewById(R.id.count);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public CollectionFilterAdapter(List items, Activity activity, FilterListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.helper = new ViewHelper(activity);
    }

    /**
     * An incomplete group shows the ring, a white title and no background image; a complete one
     * hides the ring, uses a black title and gets the circle background. The subtitle is set only
     * when the list is not overall.
     */
    public void bindCell(FilterViewHolder holder, final int position) {
        CollectionsFragment.CollectionGroup group = (CollectionsFragment.CollectionGroup) this.items.get(position);
        if (group.owned < group.total) {
            holder.progressRing.setVisibility(View.VISIBLE);
        } else {
            holder.progressRing.setVisibility(View.GONE);
        }
        // percent returns tenths of a percent, so the value passed is on a 0 to 1000 scale, e.g. 3
        // of 8 gives 375.
        holder.progressRing.setProgress(CollectionsFragment.percent(group.owned, group.total));
        holder.logo.setImageDrawable(this.listener.getIcon(group.groupId));
        holder.optionalName.setText(this.listener.getTitle(group.groupId));
        if (!this.listener.isOverall()) {
            holder.name.setText(this.listener.getSubtitle(group.groupId));
        }
        if (group.owned < group.total) {
            holder.optionalName.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.white, null));
        } else {
            holder.optionalName.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.black, null));
        }
        holder.countText.setText(group.owned + "/" + group.total);
        holder.backgroundImage.setImageResource(group.owned == group.total ? R.drawable.circle_primary : 0);
        // The listener captures the bound position, so it is replaced on every bind to keep
        // recycled cells reporting the current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionFilterAdapter.this.listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Sets cell height to a quarter of the screen width scaled by height/30. Example: width 1080
     * gives 270, times 40/30 is 360 px for a normal cell, or times 36/30 is 324 px for the overall
     * layout.
     */
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int heightPx;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup cell = (ViewGroup) inflater.inflate(
                this.listener.isOverall() ? R.layout.cell_collection_filter_overall : R.layout.cell_collection_filter_new,
                parent,
                false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float height = 40.0f;
        if (this.listener.isOverall()) {
            height = 36.0f;
        }
        // width / 4 is integer division done before scaling, so a width of 1081 still gives 270.
        heightPx = (int) (((double) (width / 4)) * (height / 30.0f));
        cell.getLayoutParams().height = heightPx;
        return new FilterViewHolder(cell);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((FilterViewHolder) holder, position);
    }
}
