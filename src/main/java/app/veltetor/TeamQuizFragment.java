/*
 * Shows one which-team puzzle from a QuizSource. setupContent lays the squad out on a LogoBoard,
 * then either shows the solved answer or binds four tappable options. bindOptions draws the wrong
 * options from every season of LevelRepository. Each tap reports to recordAnswer and, when right,
 * switches the layout to the solved view.
 */
package app.veltetor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.data.Card;
import app.squad3.Squad;
import app.ui.ViewHelper;

/**
 * One which-team puzzle: the team's best eleven on the pitch, shown by their clubs (for a nation)
 * or their nations (for a club), and four teams to choose from.
 */
public class TeamQuizFragment extends BaseFragment {

    /**
     * The number of view ids fixes the option count: one answer plus up to three others.
     */
    private static final int[] OPTION_IDS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    public interface QuizSource {
        LogoEntry getEntry();

        Squad getSquad();

        List<Card> getStarterCards();

        boolean isSolved();

        void recordAnswer(boolean solved);
    }

    private QuizSource source;

    /**
     * The source is set on the instance rather than passed as an argument, so a fragment not built
     * here has a null source.
     */
    public static Fragment newInstance(QuizSource source) {
        TeamQuizFragment fragment = new TeamQuizFragment();
        fragment.source = source;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_team_quiz, container, false);
    }

    @Override
    protected void setupContent() {
        // Without a source the inflated layout is left unbound.
        if (source == null) {
            return;
        }
        LogoEntry entry = source.getEntry();
        Squad squad = source.getSquad();
        LogoBoard board = new LogoBoard(activity, rootView, squad.getTeam().title, entry, source.getStarterCards());
        board.placeLogos();

        // A puzzle solved earlier skips the options entirely.
        if (source.isSolved()) {
            showSolved(entry);
        } else {
            bindOptions(entry);
        }
    }

    private Drawable getTeamDrawable(LogoEntry entry) {
        ViewHelper viewHelper = new ViewHelper(activity);
        return entry.nation ? viewHelper.getFlagDrawable(entry.teamId) : viewHelper.getHerbDrawable(entry.teamId);
    }

    /**
     * The answer and three other teams of the same kind, in random order.
     */
    private void bindOptions(final LogoEntry entry) {
        List<LogoEntry> others = new ArrayList<>();
        // Tracks team ids, not entries. The answer's id is seeded first so it is never offered
        // twice, and a team listed in several seasons (such as nation 14 in seasons 0 and 3)
        // counts once.
        List<Integer> seen = new ArrayList<>();
        seen.add(entry.teamId);
        for (int season = 0; season < LevelRepository.getSeasonCount(); season++) {
            for (LogoEntry other : LevelRepository.getEntries(season)) {
                // Options only come from the same kind as the answer, nations with nations and
                // clubs with clubs.
                if (other.nation == entry.nation && !seen.contains(other.teamId)) {
                    seen.add(other.teamId);
                    others.add(other);
                }
            }
        }
        Collections.shuffle(others, ((MainActivity) activity).random);
        // At most three others are kept. With only two teams of the kind available, options ends
        // up holding three entries and the fourth view is hidden. The copy keeps the later add off
        // the others list.
        List<LogoEntry> options = new ArrayList<>(others.subList(0, Math.min(OPTION_IDS.length - 1, others.size())));
        options.add(entry);
        // The second shuffle keeps the answer from always being the last option.
        Collections.shuffle(options, ((MainActivity) activity).random);

        for (int i = 0; i < OPTION_IDS.length; i++) {
            ImageView optionView = rootView.findViewById(OPTION_IDS[i]);
            if (i >= options.size()) {
                optionView.setVisibility(View.GONE);
                continue;
            }
            final LogoEntry option = options.get(i);
            optionView.setImageDrawable(getTeamDrawable(option));
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comparing ids is enough because every option is of the same kind as the
                    // answer.
                    boolean solved = option.teamId == entry.teamId;
                    // Wrong taps are recorded too, and the options stay open for another try.
                    source.recordAnswer(solved);
                    if (solved) {
                        playSound(R.raw.applause_small);
                        showSolved(entry);
                    } else {
                        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                    }
                }
            });
        }
    }

    private void showSolved(LogoEntry entry) {
        // Hides the whole option group, so no further taps can be recorded.
        rootView.findViewById(R.id.options).setVisibility(View.GONE);
        ImageView answer = rootView.findViewById(R.id.answer_image);
        answer.setVisibility(View.VISIBLE);
        answer.setImageDrawable(getTeamDrawable(entry));
    }
}
