/*
 * Supplies the data behind the rewards list page and acts as the page's TabPage entry. rows builds
 * one RankInfo per round name, each holding the round's label, an icon and three pack keys from
 * SquadStats.rewardTags for that round index and the squad rating. The fragment's scroll state is
 * parked here through saveState and restoreState so it outlives the fragment's view. Round,
 * completion flag and season are fixed at construction and passed on to the fragment.
 */
package app.tournament;

import android.os.Parcelable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackCatalog;
import app.cards.PackTag;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import com.solvenix.smoqgames26.match.RankTables;

public class RewardsHostImpl implements TabPage, RewardsListFragment.RewardsHost
{
    private Parcelable savedState = null;
    /**
     * Seven labels in display order; the icons array in rows is sized to match, so both must
     * change together.
     */
    private int[] roundNames = {R.string.group_stage, R.string.playoffs,
            R.string.final_1_8, R.string.quarterfinal, R.string.semi_final, R.string.second_place,
            R.string.winner};
    private MainActivity activity;
    private int round;
    private boolean flag;
    private boolean firstFlag;
    private CupConfig season;

    public RewardsHostImpl(MainActivity activity, int round, boolean flag, CupConfig season) {
        firstFlag = true;
        this.activity = activity;
        this.round = round;
        this.flag = flag;
        this.season = season;
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    @Override
    public boolean canReplaceWith(TabPage other) {
        return PageDefaults.canReplaceWith(this, other);
    }

    @Override
    public Fragment createFragment() {
        return RewardsListFragment.newInstance(this);
    }

    @Override
    public boolean isComplete() {
        return this.flag;
    }

    @Override
    public CupConfig season() {
        return this.season;
    }

    @Override
    public void saveState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public Parcelable restoreState() {
        return this.savedState;
    }

    @Override
    public List rows() {
        List<RankTables.RankInfo> rows = new ArrayList();

        // The first five rounds share one drawable, while the last two take the season's ball and
        // final ball images.
        int[] icons = new int[7];
        icons[0] = R.drawable.pustak;
        icons[1] = R.drawable.pustak;
        icons[2] = R.drawable.pustak;
        icons[3] = R.drawable.pustak;
        icons[4] = R.drawable.pustak;
        icons[5] = season.ballImage;
        icons[6] = season.finalBallImage;

        for(int i = 0; i < this.roundNames.length; ++i) {
            RankTables.RankInfo row = new RankTables.RankInfo();
            // The rating depends only on the flag, round and player pool, so every row gets the
            // same value; only the round index i varies the tags.
            int rating = SquadStats.averageRating(this.flag, this.round, this.activity.getAppComponent().getPlayerPool());

            List<PackTag> packTags = SquadStats.rewardTags(rating, i);

            // rewardTags must return at least three tags, or get(2) throws.
            row.tierOneText = packTags.get(0).getKey();
            row.tierTwoText = packTags.get(1).getKey();
            row.tierThreeText = packTags.get(2).getKey();
            // Zero makes RewardsAdapter leave the wins-needed text blank.
            row.minPoints = 0;
            row.name = this.activity.getString(this.roundNames[i]);
            row.icon = AppCompatResources.getDrawable(this.activity, icons[i]);

            rows.add(row);
        }
        return rows;
    }

    @Override
    public PackCatalog rewardSource() {
        return this.activity.getAppComponent().getRewards();
    }

    @Override
    public int round() {
        return this.round;
    }

    @Override
    public String roundName(int round) {
        return SquadStats.teamName(this.activity, this.flag, round);
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }

    @Override
    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return PageDefaults.isToolbarVisible(this);
    }
}
