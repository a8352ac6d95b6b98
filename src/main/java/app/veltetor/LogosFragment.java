/*
 * Shows the logos of one level in a four-column grid and marks the solved ones. The first time the
 * screen is set up for a level whose reward is not yet collected, it grants that reward.
 * Everything comes through a LevelSource set by newInstance: the current level and its index, logo
 * clicks, and the GridView state that onPause saves and setupContent restores. Solved flags from
 * CardFactory are copied onto the LevelRepository entries before the ShieldAdapter is built.
 */
package app.veltetor;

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

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.progress.CardFactory;
import app.progress.RewardStore;

import com.solvenix.smoqgames26.veltetor.Achievement;

public class LogosFragment extends BaseFragment {

    public interface LevelSource {
        Achievement getLevel();
        void onLogoClicked(int index);
        int getSeasonIndex();

        void onGridStateSaved(Parcelable grid);

        Parcelable getGridState();
    }

    private LevelSource levelSource;

    private GridView logoGrid;
    private KonfettiView confettiView;

    private Achievement currentLevel() {
        return levelSource.getLevel();
    }

    private int currentLevelIndex() {
        return levelSource.getSeasonIndex();
    }

    @Override
    public void onPause() {
        if (logoGrid != null) {
            Parcelable p = logoGrid.onSaveInstanceState();
            levelSource.onGridStateSaved(p);
        }
        super.onPause();
    }

    public static Fragment newInstance(LevelOpenAction levelOpenAction) {
        LogosFragment logosFragment = new LogosFragment();

        logosFragment.levelSource = levelOpenAction;

        return logosFragment;
    }

    @Override
    protected void setupContent() {
        // Without a source, such as on an instance not made through newInstance, the screen is
        // left unfilled.
        if (levelSource == null) return;

        ImageView imageView = rootView.findViewById(R.id.background);
        imageView.setImageResource(R.drawable.background_maziaje);

        confettiView = rootView.findViewById(R.id.viewKonfetti);
        logoGrid = rootView.findViewById(R.id.logo_list);

        final Achievement level = currentLevel();
        // The reward is stored as collected, flagged on the in-memory level and claimed before any
        // celebration. The confetti and dialog wait for the root's layout pass so the confetti
        // view has a width to span.
        if (!level.rewardCollected) {
            new RewardStore(activity).markCollected(currentLevelIndex());
            level.rewardCollected = true;
            level.reward.claim(((MainActivity)activity));
            addLayoutListenerToRoot(() -> onLogoSolved(level));
        }

        TextView levelName = rootView.findViewById(R.id.upper_name);

        // The season index starts at 0, so index 0 is shown as level 1.
        levelName.setText(activity.getString(R.string.season_level, currentLevelIndex() + 1));

        CardFactory cardFactory = new CardFactory(this.activity);
        Set<Integer> flags = cardFactory.getSolvedIndices(currentLevelIndex());

        List<LogoEntry> levels = LevelRepository.getEntries(currentLevelIndex());
        for (int i = 0; i < levels.size(); ++i) {
            // Entry i is solved when i is in the stored set; a set {0, 3} marks the first and
            // fourth logos.
            levels.get(i).solved = flags.contains(i);
        }

        logoGrid.setAdapter(new ShieldAdapter(levels,
                ((MainActivity)this.activity),
                LayoutInflater.from(this.activity)
        ));
        logoGrid.setNumColumns(4);

        logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                levelSource.onLogoClicked(i);
            }
        });

        // Restoring after the adapter is set lets the saved scroll position apply to the new rows.
        if (levelSource.getGridState() != null) {
            logoGrid.onRestoreInstanceState(levelSource.getGridState());
        }
    }

    private void onLogoSolved(Achievement level) {
        playConfetti();
        playSound(R.raw.applause_small);

        ((MainActivity) activity).showRewardDialog(level.reward, null);
    }

    private void playConfetti() {
        confettiView.build()
                .addColors(Color.parseColor("#eede88"))
                .setDirection(0d, 359d)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, confettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos, container, false);
    }
}
