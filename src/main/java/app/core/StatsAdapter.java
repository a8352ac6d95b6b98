/*
 * Recycler adapter that inflates one cell_stat_row per StatRow and looks up its name and value
 * text views once per cell. Filling those views is left to the Binder supplied by the caller.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Lists StatRow items, one name/value row each; the binder fills the row.
 */
public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatHolder> {

    private final List<StatRow> stats;
    private final LayoutInflater inflater;
    private final Binder binder;

    /**
     * stats may be null, which getItemCount reports as zero rows. The list is kept by reference,
     * so changes made to it later appear after a notify call.
     */
    public StatsAdapter(List stats, Context context, Binder binder) {
        this.stats = stats;
        this.inflater = LayoutInflater.from(context);
        this.binder = binder;
    }

    @Override
    public StatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatHolder(inflater.inflate(R.layout.cell_stat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StatHolder holder, int position) {
        // The binder is called on every bind, including recycled holders, so it has to set both
        // views each time to clear the previous row's values.
        binder.bind(holder, stats.get(position));
    }

    @Override
    public int getItemCount() {
        return stats == null ? 0 : stats.size();
    }

    public static class StatHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView valueText;

        public StatHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            valueText = view.findViewById(R.id.value);
        }
    }

    public interface Binder {
        void bind(StatHolder holder, StatRow stat);
    }
}
