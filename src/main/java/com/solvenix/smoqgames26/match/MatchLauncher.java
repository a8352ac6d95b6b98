package com.solvenix.smoqgames26.match;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import app.objectives.ObjectiveEvents;
import app.matchevents.MatchTimeline;
import app.matchevents.PositionValues;
import team.MatchTeam;

/**
 * The page that shows one match. It builds the MatchPresenter on first use and hands the page
 * calls to it. A timeline whose finished flag is set is played live with the settings; any other
 * timeline is replayed.
 */
public class MatchLauncher implements TabPage {
    private final MainActivity activity;
    private final MatchTeams teams;
    private final MatchTimeline timeline;
    private final boolean instant;
    private final String title;
    private final long seed;
    private MatchSettings settings;
    private MatchListener listener;
    private MatchPresenter presenter;

    public MatchLauncher(MainActivity activity, MatchTeams teams, MatchTimeline timeline, boolean instant, String title, long seed) {
        this.activity = activity;
        this.teams = teams;
        this.timeline = timeline;
        this.instant = instant;
        this.title = title;
        this.seed = seed;
    }

    /**
     * Simulates a draft ladder match between the two sides with a fresh seed and shows it.
     */
    public static void launch(MainActivity activity, MatchSummary home, MatchSummary away) {
        long seed = activity.random.nextLong();
        MatchTimeline timeline = new PositionValues(new MatchTeam(activity.getAppComponent(), home.team),
                new MatchTeam(activity.getAppComponent(), away.team), seed, home.title, away.title).simulate(false);
        launch(activity, home, away, timeline, false);
    }

    /**
     * Shows a match of the offline draft ladder. Its score is added to the draft's results and
     * reported to the objectives as an offline draft match.
     */
    public static void launch(MainActivity activity, MatchSummary home, MatchSummary away, MatchTimeline timeline, boolean instant) {
        MatchLauncher launcher = new MatchLauncher(activity, new MatchTeams(home, away), timeline, instant,
                activity.getString(R.string.friendly_match), 0L);
        launcher.setListener((result, homePenalties, awayPenalties) -> {
            activity.getAppComponent().getTracker().getDrConvManager().addPick(result.homeGoals, result.awayGoals);
            ObjectiveEvents.fireMatchEvent(activity, home.team, MatchType.DRAFT_OFFLINE, result);
            return true;
        });
        activity.pushFragmentVariant(launcher);
    }

    public void setSettings(MatchSettings settings) {
        this.settings = settings;
    }

    public void setListener(MatchListener listener) {
        this.listener = listener;
    }

    public void setMatchListener(MatchListener listener) {
        this.listener = listener;
    }

    private MatchPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchPresenter(settings, activity, teams, timeline, instant, title, seed, listener);
        }
        return presenter;
    }

    @Override
    public Fragment createFragment() {
        return getPresenter().createFragment();
    }

    @Override
    public boolean handleBackPress() {
        return getPresenter().handleBack();
    }

    @Override
    public boolean isSkippable() {
        return getPresenter().isSkippable();
    }

    /**
     * Told the final result and both shootout scores once the match is over. Returning false
     * reports a network error on the match screen.
     */
    public interface MatchListener {
        boolean onMatchEnd(MatchTimeline result, int homePenalties, int awayPenalties);
    }
}
