/*
 * Supplies RecyclerView rows for a list of mixed items, such as matches and round markers, each
 * inflated from cell_match_ucl. Binding goes to MatchClickListener.onBindMatch, which gets the raw
 * item and must tell the kinds apart itself. A row click reports its position through onClick3.
 * Because items are typed as Object, the adapter puts no rule on their kind.
 */
package app.tournament;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter {

    private List<Object> matches;

    private Activity activity;

    private ViewHelper loader;

    private MatchClickListener listener;

    public MatchAdapter(List<Object> matchList, Activity activity, MatchClickListener listener) {
        this.matches = matchList;
        this.activity = activity;
        this.listener = listener;
        loader = new ViewHelper(activity);
    }

    /**
     * Unlike the club table, onBindMatch gets no position; the click handler captures n at bind
     * time, and onClick3 uses it to index back into the caller's list.
     */
    public void bindItem(MatchViewHolder viewHolder, final int n) {
        Object clubStatus = matches.get(n);
        listener.onBindMatch(viewHolder, clubStatus);
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick3(v, n);
                }
            });
        }
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_match_ucl, viewGroup, false);
        // Rows are one tenth of the display width, e.g. 1080 px gives 108 px, a little shorter
        // than the club table's one ninth.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        layoutView.getLayoutParams().height = width / 10;
        return new MatchViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MatchViewHolder) holder, position);
    }


    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        public MatchViewHolder(ViewGroup itemLayoutView) {
            super(itemLayoutView);
        }
    }

    public interface MatchClickListener {

        void onBindMatch(MatchViewHolder matchViewHolder, Object match);

        void onClick3(View view, int n);
    }
}
