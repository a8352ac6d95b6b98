/*
 * Backs the achievements tab: it creates AchievementListFragment with itself as host and gives it
 * the title, the sorted items and a place to keep scroll state between showings. Each registered
 * achievement is paired with two numbers and sorted by claim state. Claims pass through
 * unlockAchievement, which clears the dirty flag until the reward dialog calls back, so the
 * fragment ignores taps in the meantime. The page flags all defer to PageDefaults.
 */
package achievements;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MainActivity;
import app.ui.ArrayUtils;
import game.reward.Reward;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class AchievementsPresenter implements AchievementListFragment.Host, TabPage {
    private MainActivity activity;
    private CounterStore progressTracker;
    private Parcelable savedState;
    /**
     * Starts true so the first tap can claim; this is the flag the fragment reads through
     * isDirty().
     */
    private boolean dirty = true;

    public AchievementsPresenter(MainActivity activity) {
        this.activity = activity;
        progressTracker = new CounterStore(activity);
    }

    @Override
    public boolean hasToolbar() {
        return PageDefaults.hasToolbar(this);
    }

    @Override
    public boolean hasBottomBar() {
        return PageDefaults.hasBottomBar(this);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean isSamePage(TabPage page) {
        return PageDefaults.isSamePage(this, page);
    }

    @Override
    public Fragment createFragment() {
        AchievementListFragment achievementListFragment = new AchievementListFragment();
        // The host is set directly on the fragment, so this must happen before the fragment's view
        // is set up.
        achievementListFragment.host = this;
        return achievementListFragment;
    }


    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }

    @Override
    public void saveState(Parcelable p) {
        // Held only in memory on this presenter, so it outlives the fragment but not the
        // presenter.
        savedState = p;
    }

    @Override
    public Parcelable restoreState() {
        return savedState;
    }

    @Override
    public String getTitle() {
        StatusStore achievementStore = new StatusStore(activity);
        // For example, 3 done out of 12 registered gives the achievements string followed by "
        // 3/12".
        return activity.getString(R.string.achievements) + " " + achievementStore.countDone() + "/" + AchievementRegistry.getInstance().getAll().size();
    }

    @Override
    public List getItems() {
        List<Achievement> allAchievements = AchievementRegistry.getInstance().getAll();
        final Map<AchievementProgress, Long> currents = new HashMap<>();
        final Map<AchievementProgress, Long> targets = new HashMap<>();
        List<AchievementProgress> achievements = new ArrayList<>();

        for (Achievement achievement : allAchievements) {
            // current holds achievement.getTarget and target holds achievement.getCurrent; the
            // sort below treats current >= target as reached.
            long current = achievement.getTarget(activity);
            long target = achievement.getCurrent(activity);
            AchievementProgress achievementProgress = new AchievementProgress(achievement, current, target);
            // The comparator looks up these same instances, so each lookup finds the value stored
            // here.
            currents.put(achievementProgress, current);
            targets.put(achievementProgress, target);
            achievements.add(achievementProgress);
        }

        final Map<String, Integer> statuses = new StatusStore(activity).getAllStatuses();

        Collections.sort(achievements, new Comparator<AchievementProgress>() {
            // Rank 0 means no status with current >= target, or a stored status of 0. Rank 1 means
            // no status and not yet reached. Rank 2 means any other stored status. For example,
            // current 5 and target 10 with no status ranks 1.
            private int rank(AchievementProgress a) {
                if (!statuses.containsKey(a.achievement.id)) {
                    if (currents.get(a) >= targets.get(a)) {
                        return 0;
                    }
                    return 1;
                }
                if (statuses.get(a.achievement.id) == 0) return 0;
                return 2;
            }

            @Override
            public int compare(AchievementProgress a, AchievementProgress b) {
                // Collections.sort is stable, so entries of equal rank keep registry order.
                return ArrayUtils.compare(rank(a), rank(b));
            }
        });

        return achievements;
    }

    @Override
    public void unlockAchievement(Reward rewardItem) {
        // Cleared before the dialog so taps during it are ignored; markDirty runs from the dialog
        // callback to allow claims again.
        dirty = false;
        activity.showRewardDialog(rewardItem, () -> markDirty());
    }

    @Override
    public boolean isDirty() {
        return dirty;
    }

    private void markDirty() {
        dirty = true;
    }

}
