/*
 * Shows a tournament's rewards screen: season background, a header with the round name, a
 * five-star rating and a vertical list of reward rows. All data comes from a RewardsHost handed in
 * through newInstance. setupContent reads the host's rows and reward source into a RewardsAdapter,
 * then restores the list's scroll state from the host. onStop writes that state back, so a later
 * instance for the same host reopens at the same position.
 */
package app.tournament;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.PackCatalog;
import app.core.BaseFragment;
import app.core.MainActivity;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class RewardsListFragment extends BaseFragment {
    protected RewardsHost host;
    private RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    int[] starIds = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    public static RewardsListFragment newInstance(RewardsHost host) {
        RewardsListFragment rewardsListFragment = new RewardsListFragment();
        rewardsListFragment.host = host;
        return rewardsListFragment;
    }

    @Override // app.core.BaseFragment
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_wc_reward_list, container, false);
    }

    /**
     * rows must hold RankTables.RankInfo items, since RewardsAdapter casts each one.
     */
    public interface RewardsHost {
        PackCatalog rewardSource();
        void saveState(Parcelable state);
        Parcelable restoreState();
        boolean isComplete();
        CupConfig season();
        List rows();
        int round();
        String roundName(int index);
    }

    @Override
    public void setupContent() {
        this.recycler = rootView.findViewById(R.id.list);

        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(host.season().backgroundImage);

        int roundIndex = host.round();
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(this.host.roundName(roundIndex) + " " + activity.getString(R.string.rewards));

        int rating = SquadStats.averageRating(this.host.isComplete(), roundIndex, ((MainActivity)activity).getAppComponent().getPlayerPool());

        // Every star is reset to off before the full and half stars are drawn.
        int i = 0;
        while(i < starIds.length) {
            ((ImageView)this.rootView.findViewById(starIds[i])).setImageResource(R.drawable.star_off);
            i++;
        }

        // Two rating points make one full star
        int full = rating / 2;
        // A rating of 7 gives three full stars and a half star at index 3; the rating must stay
        // within 0 to 10, and an odd one within 0 to 9, to index into the five star views.
        int i2 = 0;
        while(i2 < full) {
            ((ImageView)this.rootView.findViewById(starIds[i2])).setImageResource(R.drawable.star_on);
            i2++;
        }
        if (rating % 2 != 0) {
            ((ImageView)rootView.findViewById(starIds[full])).setImageResource(R.drawable.star_half);
        }

        this.recycler.setHasFixedSize(true);

        this.layoutManager = new LinearLayoutManager(this.activity);
        this.recycler.setLayoutManager(this.layoutManager);

        List list = this.host.rows();
        this.adapter = new RewardsAdapter(list, this.activity, this.host.rewardSource());
        this.recycler.setAdapter(this.adapter);

        this.recycler.addItemDecoration(new SpacingDecoration(ScreenUtils.getItemSpacing(activity)));

        // A null state, as on first display, leaves the list at its default position.
        Parcelable state = host.restoreState();
        if (state != null) {
            ((LinearLayoutManager)layoutManager).onRestoreInstanceState(state);
        }
    }

    @Override
    public void onStop() {
        // The check skips saving when setupContent never ran, because recycler and layoutManager
        // are only assigned there.
        if (this.recycler != null) {
            this.host.saveState(((LinearLayoutManager)this.layoutManager).onSaveInstanceState());
        }
        super.onStop();
    }
}
