/*
 * Wraps a completed objective's rewards as a tab page whose fragment is RewardFragment, with this
 * object as the provider of title, shield and claim. When RewardFragment calls claim after its
 * reveal, one of three follow-up screens is pushed onto the activity. The page always reports
 * itself unlocked, and the other TabPage queries defer to the interface defaults. The raw-typed
 * objectives list is passed on unchanged.
 */
package app.sbc;


import com.solvenix.smoqgames26.ui.TabPage;
import androidx.fragment.app.Fragment;

import app.cards.PackPresenter;
import app.core.MainActivity;
import app.data.Card;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonReward;
import game.reward.CardReward;

import java.util.List;

public class RewardObjective implements TabPage, RewardFragment.RewardProvider {
    private MainActivity activity;
    private List objectives;
    private String title;
    private int shieldId;
    private String objectiveId;
    private String categoryTag;
    private String subtitle;

    /**
     * The seven-argument form sets objectiveId, which sends claim to the season reward screen. The
     * four-argument form leaves objectiveId, categoryTag and subtitle null.
     */
    public RewardObjective(MainActivity activity, int shieldId, String title, List objectives, String objectiveId, String categoryTag, String subtitle) {
        this(activity, shieldId, title, objectives);
        this.objectiveId = objectiveId;
        this.categoryTag = categoryTag;
        this.subtitle = subtitle;
    }

    public RewardObjective(MainActivity activity, int shieldId, String title, List objectives) {
        this.activity = activity;
        this.objectives = objectives;
        this.shieldId = shieldId;
        this.title = title;
    }

    @Override
    public boolean isCompletable() {
        return TabPage.super.isCompletable();
    }

    @Override
    public boolean isClaimable() {
        return TabPage.super.isClaimable();
    }

    @Override
    public boolean dependsOn(TabPage tabPage) {
        return TabPage.super.dependsOn(tabPage);
    }

    @Override
    public Fragment createFragment() {
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void claim() {
        // Branch order matters: a non-null objectiveId takes priority even when the list holds a
        // single card reward.
        if (objectiveId != null) {
            activity.pushFragmentVariant(new SeasonReward(activity, objectives, objectiveId, categoryTag, subtitle));
        } else if (objectives.size() == 1 && objectives.get(0) instanceof CardReward) {
            CardReward reward = (CardReward) objectives.get(0);
            Card card = activity.getAppComponent().getPlayerPool().getById(reward.getCardId());
            PackPresenter packPresenter = new PackPresenter(activity, card);
            packPresenter.setBackAllowed(false);
            activity.pushFragmentVariant(packPresenter);
        } else {
            activity.pushFragmentVariant(new RewardSummaryObjective(activity, objectives));
        }
    }

    @Override
    public int getShieldId() {
        return shieldId;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return TabPage.super.isVisible();
    }
}
