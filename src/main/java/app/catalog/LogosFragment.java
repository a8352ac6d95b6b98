/*
 * Shows the grid of puzzles for the host's current level. The first time an unclaimed level opens,
 * the claim is saved, the reward is granted, and after layout confetti, applause and a reward
 * dialog follow. Each grid entry is flagged as completed from saved quiz progress. Clicks go to
 * the host by position. The grid's scroll state is handed to the host in onPause and restored once
 * the adapter has been set.
 */
package app.catalog;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.progress.ClaimStore;
import app.progress.QuizProgressStore;
import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class LogosFragment extends BaseFragment {
    private LogosHost host;
    private GridView logoGrid;
    private KonfettiView konfetti;

    private LogoLevel currentState() {
        return host.getState();
    }

    private int currentLevel() {
        return host.getLevel();
    }

    /**
     * Runs from a layout listener, so the confetti view already has its width when celebrate reads
     * it.
     */
    private void onLevelWon(LogoLevel state) {
        celebrate();
        playSound(R.raw.applause_small);
        ((MainActivity) activity).showRewardDialog(state.reward, null);
    }


    /**
     * The host is kept only in this field and is never put into fragment arguments; setupContent
     * does nothing when it is null.
     */
    public static Fragment newInstance(EventCount eventCount) {
        LogosFragment fragment = new LogosFragment();

        fragment.host = eventCount;

        return fragment;
    }

    private void celebrate() {
        konfetti.build()
                .addColors(Color.parseColor("#eede88"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, konfetti.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    @Override
    public void onPause() {
        // logoGrid stays null when setupContent returned early, so no scroll state is saved then.
        if (logoGrid != null) {
            host.onSaveScroll(logoGrid.onSaveInstanceState());
        }
        super.onPause();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos, container, false);
    }

    @Override
    protected void setupContent() {
        if (host == null) {
            return;
        }
        final ImageView background = (ImageView)rootView.findViewById(R.id.background);
        background.setImageResource(R.drawable.background_veltetor);

        konfetti = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
        logoGrid = (GridView) rootView.findViewById(R.id.logo_list);

        final LogoLevel state = currentState();
        // The claim is saved before the reward is granted, and the flag is set on the shared
        // state, so the reward is given once even if the screen is set up again.
        if (!state.claimed) {
            new ClaimStore(activity).markClaimed(currentLevel());
            state.claimed = true;
            state.reward.claim((MainActivity) activity);
            addLayoutListenerToRoot(() -> onLevelWon(state));
        }

        TextView levelText = (TextView) rootView.findViewById(R.id.upper_name);
        // The level index starts at zero, so level 0 is shown as 1.
        levelText.setText(activity.getString(R.string.season_level, currentLevel() + 1));

        QuizProgressStore quizProgressStore = new QuizProgressStore(activity);
        Set<Integer> completedSeasons = quizProgressStore.getCompletedLevels(currentLevel());

        List<SeasonEntry> data = RecordCatalog.getPage(currentLevel());
        // Completion is matched by index within the page, so a saved index of 2 marks the third
        // grid entry.
        for(int i = 0; i < data.size(); i++) {
            data.get(i).completed = completedSeasons.contains(i);
        }
        logoGrid.setAdapter(new TransfersAdapter(data, (MainActivity) activity, LayoutInflater.from(activity)));
        logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                host.onLogoSelected(position);
            }
        });

        // This must run after setAdapter, because the grid can only restore a position once it has
        // items.
        if (host.getSavedScroll() != null) {
            logoGrid.onRestoreInstanceState(host.getSavedScroll());
        }
    }


    public interface LogosHost {
        void onSaveScroll(Parcelable savedScroll);

        LogoLevel getState();

        void onLogoSelected(int level);


        Parcelable getSavedScroll();

        int getLevel();
    }
}
