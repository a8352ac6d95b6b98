/*
 * Turns a list of AchievementProgress items into achievement rows in a RecyclerView. Each bind
 * reads the row's done status from a StatusStore and decides whether the row is claimable. Done
 * rows show the tick, done or claimable rows are drawn at full opacity and the rest are faded.
 * Only taps on claimable rows reach the ItemClickListener, which gets the row's current adapter
 * position.
 */
package achievements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Rows of AchievementProgress: icon, name, description and progress. A done row shows the tick,
 * a claimable one is highlighted. Taps on a claimable row go to the ItemClickListener.
 */
public class SeasonsFragment extends RecyclerView.Adapter<SeasonsFragment.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;
        TextView progressText;
        ProgressBar progressBar;
        ImageView done;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            progressText = view.findViewById(R.id.progress_text);
            progressBar = view.findViewById(R.id.progress_bar);
            done = view.findViewById(R.id.finished);
        }
    }

    /**
     * Raw list: every element must be an AchievementProgress, because onBindViewHolder casts
     * without checking.
     */
    private final List items;
    private final FragmentActivity activity;
    private final ItemClickListener listener;

    public SeasonsFragment(List items, FragmentActivity activity, ItemClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_achievement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AchievementProgress progress = (AchievementProgress) items.get(position);
        Achievement achievement = progress.achievement;
        // A new store is made for each bind, so each row shows the status saved at the moment it
        // is bound.
        StatusStore store = new StatusStore(activity);

        holder.icon.setImageResource(achievement.iconRes);
        holder.name.setText(achievement.nameRes);
        holder.description.setText(achievement.descriptionRes);
        holder.progressText.setText(progress.capped + "/" + progress.total);
        // Clamps before the int cast, so a count above Integer.MAX_VALUE shows as a full bar
        // instead of wrapping to a negative number.
        holder.progressBar.setMax((int) Math.min(progress.total, Integer.MAX_VALUE));
        holder.progressBar.setProgress((int) Math.min(progress.capped, Integer.MAX_VALUE));

        boolean done = store.isDone(achievement.id);
        // A done achievement is never claimable, so the claimable check only runs for rows that
        // are not done.
        final boolean claimable = !done && store.isClaimable(progress);
        holder.done.setVisibility(done ? View.VISIBLE : View.GONE);
        holder.itemView.setAlpha(done || claimable ? 1f : 0.6f);

        // Only a reached, unclaimed achievement passes the tap on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (claimable) {
                    // The position is read when the tap happens, because the bound position can be
                    // stale after the list changes. claimable, by contrast, was fixed at bind
                    // time, so a row must be rebound before a claim stops it passing taps on.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
