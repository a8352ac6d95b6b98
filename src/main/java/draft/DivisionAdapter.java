/*
 * A RecyclerView adapter that lists draft divisions, one row per DivisionEntry. onCreateViewHolder
 * inflates each row, sizes it from the screen width and wraps it in a DivisionViewHolder that
 * looks up every child view once. onBindViewHolder then fetches the entry at that position and
 * hands the holder, entry and position to the DivisionBinder given to the constructor. All per-row
 * content is set by that callback, not by the adapter.
 */
package draft;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

public class DivisionAdapter extends RecyclerView.Adapter {

    /**
     * Callback that fills a recycled row; it gets a holder whose views are already looked up, plus
     * the entry at that position.
     */
    public interface DivisionBinder {
        void onBindDivision(DivisionViewHolder holder, DivisionEntry entry, int position);
    }

    /**
     * Looks up all row views once in the constructor, so binding does not repeat findViewById
     * while scrolling.
     */
    public static class DivisionViewHolder extends RecyclerView.ViewHolder {

        public TextView divisionName;

        public ViewGroup rewardContainer;

        /**
         * Reward slots two to four map to the layout ids reward_container1 to reward_container3,
         * one number lower than the field names.
         */
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;
        public ViewGroup rewardContainer4;

        public View xpUpperProgress;
        public View xpUpperPrev;

        public View xpLowerBar;
        public View xpUpperBar;

        public ImageView xpIcon;

        public View xpImage;

        public TextView xpLeftText;

        public TextView levelCircleText;

        public TextView winsNeeded;

        public ImageView shieldIcon;

        public DivisionViewHolder(ViewGroup itemView) {
            super(itemView);
            this.divisionName = itemView.findViewById(R.id.name);
            this.xpUpperProgress = itemView.findViewById(R.id.xp_bar_upper_progress);
            this.xpUpperPrev = itemView.findViewById(R.id.xp_bar_upper_prev);
            this.xpLowerBar = itemView.findViewById(R.id.xp_bar_lower);
            this.xpUpperBar = itemView.findViewById(R.id.xp_bar_upper);
            this.levelCircleText = itemView.findViewById(R.id.level_circle_text);
            this.xpIcon = itemView.findViewById(R.id.xp_icon);
            // Every row's progress icon gets the same draft drawable when created; binding only
            // moves it or hides it.
            xpIcon.setImageResource(R.drawable.draft_master_mini);
            this.xpImage = itemView.findViewById(R.id.xp_img);
            this.xpLeftText = itemView.findViewById(R.id.xpleft);
            this.winsNeeded = itemView.findViewById(R.id.wins_needed);
            this.shieldIcon = itemView.findViewById(R.id.shield2);
            this.rewardContainer = itemView.findViewById(R.id.reward_container);
            this.rewardContainer2 = itemView.findViewById(R.id.reward_container1);
            this.rewardContainer3 = itemView.findViewById(R.id.reward_container2);
            this.rewardContainer4 = itemView.findViewById(R.id.reward_container3);
        }
    }

    private List entries;

    private Activity activity;

    private DivisionBinder binder;

    public DivisionAdapter(List entries,
                           Activity activity, DivisionBinder binder) {
        this.entries = entries;
        this.activity = activity;
        this.binder = binder;
    }

    public void bindDivision(DivisionViewHolder view, int position) {
        // The list is raw, so each element must be a DivisionEntry or this cast throws.
        DivisionEntry divisionEntry = (DivisionEntry) entries.get(position);
        binder.onBindDivision(view, divisionEntry, position);
    }

    @Override
    public DivisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View navView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_fut_champions_ranks_list,
                        parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        // Row height is a third of the screen width, e.g. 1080 px wide gives (int) 356.4 = 356 px;
        // inflating against the parent supplies the layout params changed here.
        navView.getLayoutParams().height = (int) (width * 0.33f);
        return new DivisionViewHolder((ViewGroup) navView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDivision((DivisionViewHolder) holder, position);
    }
}
