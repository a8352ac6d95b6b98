/*
 * Shows the trophy won in a tournament with applause, then a claim button that leads to the reward
 * screen. The host supplies the trophy image and the reward list. The image and the button start
 * invisible and fade in together over two seconds. Tapping claim clears the navigation stack and
 * replaces the screen with a ShowRewardPresenter for the host's rewards, tagged as tournament
 * rewards.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.ui.Animations;

import com.solvenix.smoqgames26.seasonsobjectives.ShowRewardPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class TrophyFragment extends BaseFragment {
    private TrophyHost host;

    public static TrophyFragment newInstance(TrophyHost host) {
        TrophyFragment frag = new TrophyFragment();
        frag.host = host;
        return frag;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.wc_trophy_layout, container, false);
    }

    public interface TrophyHost {
        List rewards();
        int trophyImage();
    }

    @Override
    public void setupContent() {
        // The view with id rewards_container is an ImageView holding the trophy, and it is also
        // the first view faded in.
        ImageView trophyIv = (ImageView) rootView.findViewById(R.id.rewards_container);
        int imageId = this.host.trophyImage();
        trophyIv.setImageResource(imageId);

        playSound(R.raw.applause_win_season);

        List<View> views = new ArrayList();
        views.add(rootView.findViewById(R.id.rewards_container));
        Button claimBtn = (Button) rootView.findViewById(R.id.ok_button);
        views.add(claimBtn);
        claimBtn.setAlpha(0.0f);
        claimBtn.setText(this.activity.getText(R.string.claim_reward));

        claimBtn.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.clearNavigator();
                mainActivity.replaceFragment(new ShowRewardPresenter(mainActivity,
                        host.rewards(), ShowRewardPresenter.RewardSource.TOURNAMENT));
            }
        });

        // Each view is set to alpha 0 before its 2000 ms fade starts, so neither flashes at full
        // opacity.
        for (View v : views) {
            v.setAlpha(0.0f);
            Animations.fadeIn(2000, v).start();
        }
    }
}
