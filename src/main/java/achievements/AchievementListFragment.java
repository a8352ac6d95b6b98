/*
 * Shows the achievement list that its Host supplies in a RecyclerView, with a title from the host
 * above it. Tapping a row while the host reports isDirty() true marks that achievement done in a
 * StatusStore, claims its reward, tells the host, and then redraws the title and the list. The
 * host must be assigned before setupContent runs, because setupContent reads it at once. The
 * scroll position goes to the host through saveState in onStop and comes back through restoreState
 * on the next setupContent.
 */
package achievements;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import game.reward.Reward;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class AchievementListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Package-private and assigned directly by the creator; setupContent and onStop both
     * dereference it without a null check.
     */
    Host host;
    private StatusStore achievementStore;

    /**
     * Contract with the owner of the list; getItems must return AchievementProgress objects,
     * because the click handler casts each item to that type.
     */
    public interface Host {
        String getTitle();

        void unlockAchievement(Reward reward);
        boolean isDirty();

        void saveState(Parcelable p);

        Parcelable restoreState();

        List getItems();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_achievement_list, container, false);
    }

    @Override
    public void setupContent() {
        TextView title = rootView.findViewById(R.id.upper_name);

        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);


        achievementStore = new StatusStore(activity);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        final List items = host.getItems();
        title.setText(host.getTitle());
        adapter = new SeasonsFragment(items, activity, new SeasonsFragment.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With AchievementsPresenter as the host, this is false from unlockAchievement
                // until the callback it hands to showRewardDialog runs, so taps in between do
                // nothing.
                if (host.isDirty()) {
                    AchievementProgress achievement = (AchievementProgress) items.get(position);
                    // The done check makes repeat taps on a claimed row do nothing. Marking it
                    // done before refreshing means the title, which counts done entries, already
                    // includes this one.
                    if (!achievementStore.isDone(achievement.achievement.id)) {
                        achievementStore.markDone(achievement.achievement.id);

                        title.setText(host.getTitle());

                        achievement.achievement.reward.claim((MainActivity) activity);
                        host.unlockAchievement(achievement.achievement.reward);

                        // Only redraws the rows; the list order is not recomputed, since items is
                        // the same list object.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        SpacingDecoration itemDecoration =
                new SpacingDecoration(computeColumnWidth(activity));
        recyclerView.addItemDecoration(itemDecoration);

        // This is the layout state saved in onStop. It is null on first show, and the list then starts
        // at the top.
        Parcelable parcelable = host.restoreState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    /**
     * Returns 1.5% of the display width in pixels, truncated. For example, a 1080 px wide display
     * gives 1080 / 100 * 1.5 = 16.2, which becomes 16.
     */
    public static int computeColumnWidth(FragmentActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float widthPercent = 1.5f;
        return (int) (displaymetrics.widthPixels / 100f * widthPercent);
    }

    @Override
    public void onStop() {
        // recyclerView is null when setupContent never ran, and then there is no layout state to
        // keep.
        if (recyclerView != null) {
            Parcelable state = layoutManager.onSaveInstanceState();
            host.saveState(state);
        }
        super.onStop();
    }

}
