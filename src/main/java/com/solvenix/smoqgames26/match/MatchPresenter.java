/*
 * Runs a simulated match minute by minute and feeds its events, score and clock to the pitch and
 * events pages, which it reaches through weak references. Each tick asks the minute maker for that
 * minute's events and queues them. processNextEvent then hands them one at a time to the pages,
 * and a page's callback runs applyEvent, which updates goals or the shootout and calls
 * processNextEvent again. When the queue is empty, checkMatchEnd either schedules the next tick
 * 110 ms later or finishes the match, releasing sound and reporting the result to the listener.
 * startMatch begins the loop and needs the SoundPlayer that the navigator hands over in
 * setupViews.
 */
package com.solvenix.smoqgames26.match;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.tournament.WorldCupSquadFragment;
import app.tournament.MenuAction;
import app.tournament.WorldCupFragment;
import app.tournament.CupConfig;

import c6.CardFactory;

import com.solvenix.smoqgames26.simulation.engine.MatchEventType;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import packs.PackPurchaseAction;
import packs.TabItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.matchevents.MatchEvent;
import app.matchevents.MatchTimeline;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimelineEntry;

import app.core.MainActivity;

import app.squad3.SquadBenchFragment;

import app.tournament2.ScorePair;

import app.sound.SoundPlayer;

public class MatchPresenter implements TabPage, MatchNavigatorFragment.MatchHost {

    /**
     * Static, so it is shared by every instance; here it is only read, through getCounter.
     */
    public static int matchCounter = 0;
    private Handler handler;
    /**
     * Holds the minute, goals, shootout scores, timeline entries and finished flag; the pages
     * created in getPages get the same object.
     */
    private CollectionStats matchState;
    /**
     * Shootout tally. In every call here index 0 is home and index 1 is away.
     */
    private CardFactory shootout;
    private MatchMinuteMaker minuteMaker;
    private CupMatchPresenter club;
    private MainActivity activity;
    /**
     * Events of the current minute still to be shown, taken from the front one at a time.
     */
    private List pendingEvents;
    private SoundPlayer soundPlayer;
    /**
     * Set by markPaused when the substitutions page opens and cleared by resume.
     */
    private boolean paused = false;
    /**
     * Records a minute that checkMatchEnd held back while paused, so resume can schedule it.
     */
    private boolean resumeDeferred = false;
    /**
     * Set when the substitutions page opens, so that the next back press closes it instead of
     * showing the wait message.
     */
    private boolean speedPending = false;
    private MatchNavigatorFragment navigator;
    private WeakReference eventsFragment;
    private WeakReference pitchFragment;
    private static final List pitchIcons;
    private static final List selectedIcons;
    private static final List tabTitles;
    /**
     * Runs one posted minute. It reads the minute that scheduleNextMinute has already incremented.
     */
    private Runnable minuteTicker = new Runnable() {
        @Override
        public void run() {
            int minute = matchState.minute;
            List pending = new ArrayList();

            // Beyond minute 120 the sides take turns by the parity of the minute
            if (minute > 120) {
                // For example, minute 121 is a home kick and 122 an away kick. The kicking side's
                // attempt count goes to the minute maker.
                boolean isHome = (minute % 2 == 1);
                MatchMinute generated = minuteMaker.makePenaltyMinute(isHome,
                        MatchPresenter.this.shootout.getAttempts(isHome ? 0 : 1));
                if (generated != null) {
                    for (MatchEvent event : generated.events) {
                        pending.add(event);
                    }
                }
            } else {
                MatchMinute generated = minuteMaker.makeMinute(minute);
                if (generated != null) {
                    for (MatchEvent event : generated.events) {
                        pending.add(event);
                    }
                }
            }

            // Halftime markers are queued after the minute's own events: at 45, and at 90 only
            // when there is extra time.
            if (minute == 45) {
                pending.add(new MatchEvent(MatchEventType.HALFTIME));
            }

            if (minute == 90 && minuteMaker.hasExtraTime()) {
                pending.add(new MatchEvent(MatchEventType.HALFTIME));
            }

            // Appended, so any event still queued stays ahead of these.
            pendingEvents.addAll(pending);
            processNextEvent();
        }
    };

    public MatchPresenter(MatchSettings settings, MainActivity activity,
                          MatchTeams teams, MatchTimeline timeline, boolean instant, String matchId,
                          long seed, MatchLauncher.MatchListener listener) {
        this.pendingEvents = new ArrayList();
        handler = new Handler();
        this.shootout = new CardFactory();
        this.activity = activity;

        // With a finished timeline, minutes are generated from both teams' rankings and the
        // settings. Otherwise a SquadPlayerMap is built over the timeline. club is assigned only
        // in the first branch.
        if (timeline.finished) {
            this.club = settings.card;
            this.minuteMaker = new ChangeableMatchMinuteMaker(teams.home.team, teams.away.team,
                    club.getRanking(Math.abs(teams.home.index)), club.getRanking(Math.abs(teams.away.index)),
                    activity.random, settings.selected, settings.primaryId,
                    settings.secondaryId, settings.enabled);
        } else {
            this.minuteMaker = new SquadPlayerMap(timeline);
        }
        // Starts at minute 0; the first scheduleNextMinute moves it to 1.
        this.matchState = new CollectionStats(0, teams, minuteMaker, instant, matchId, seed, listener);
        // The aggregate is set only when both ids are present.
        if (settings != null && settings.primaryId != null && settings.secondaryId != null) {
            matchState.setAggregate(settings.primaryId, settings.secondaryId);
        }
    }

    /**
     * Decides whether another minute runs. Once the minute maker reports play over, only the
     * shootout state matters. Before that, play stops at 120, or at 90 when there is no
     * extra time.
     */
    private void checkMatchEnd() {
        CollectionStats ms = this.matchState;
        boolean shouldContinue = false;

        if (ms.minuteMaker.isMatchOver(ms.minute)) {
            shouldContinue = !this.shootout.isFinished();
        } else {
            ms = this.matchState;
            // For example, at minute 90 without extra time this gives false and the match ends;
            // with extra time play goes on until 120.
            shouldContinue = !(ms.minute >= 120
                    || (ms.minute == 90 && !ms.minuteMaker.hasExtraTime()));
        }

        if (shouldContinue) {
            // While the substitutions page holds the match, the next minute is only remembered,
            // and resume schedules it.
            if (paused) {
                resumeDeferred = true;
            } else {
                scheduleNextMinute();
            }
            return;
        }

        if (minuteMaker.canContinue()) {
            stopMatchMusic();
            navigator.hideTactics();
        }

        // From here on, handleBack lets the activity navigate away.
        matchState.finished = true;
        if (navigator.isInteractive()) {
            navigator.playSound(R.raw.whistle_end_match);
        }

        // The player is released and the reference cleared, so a later releaseSound finds nothing
        // left to release.
        if (soundPlayer != null) {
            soundPlayer.pauseAll();
            soundPlayer.releaseAll();
            soundPlayer = null;
        }

        // Each live page gets onMatchFinished with a runnable that does nothing.
        postToFragments(() -> doNothing());

        MatchLauncher.MatchListener listener = this.matchState.listener;
        // A false return from onMatchEnd shows a network error, but only while the navigator
        // reports isInteractive.
        if (listener != null
                && !listener.onMatchEnd(this.matchState.minuteMaker.getResult(),
                this.shootout.getScore(0), this.shootout.getScore(1))) {
            if (navigator.isInteractive()) {
                navigator.showNetworkError();
            }
        }
    }

    /**
     * True once the minute maker reports play over at the current minute. applyEvent uses it to
     * send goals to the shootout instead of the match score.
     */
    private boolean isInteractive() {
        return matchState.minuteMaker.isMatchOver(matchState.minute);
    }

    private static void doNothing() {
    }

    /**
     * Runs from a page's callback after that page has shown the event. success counts as a goal
     * even when the type is not GOAL.
     */
    private void applyEvent(MatchEvent event, boolean success) {
        if (minuteMaker.canContinue() && !minuteMaker.isMatchOver(matchState.minute)) {
            navigator.showTactics();
        }

        if (event.type == MatchEventType.INTERACTIVE_SITUATION) {
            // Outside the shootout, processNextEvent put this event's entry at index 0 of the
            // timeline, so removing index 0 takes it out again.
            if (!isInteractive()) {
                matchState.events.remove(0);
            }
            notifyEventsFragment();
        }

        if (success) {
            notifyEventsFragment();
        }

        if (event.type == MatchEventType.GOAL || success) {
            if (isInteractive()) {
                Log.i("smokpenalty", "Penalty goal!");
                // Shootout goals go to the shootout tally, and matchState keeps a copy of both
                // scores for display.
                this.shootout.addGoal(!event.home ? 1 : 0);
                this.matchState.homePenalties = this.shootout.getScore(0);
                this.matchState.awayPenalties = this.shootout.getScore(1);
                notifyPenaltyResult(event.home, true);
            } else if (event.home) {
                this.matchState.homeGoals++;
            } else {
                this.matchState.awayGoals++;
            }

            updateStats();
        } else if (this.getMinute() > 120) {
            Log.i("smokpenalty", "Miss!");
            this.shootout.addMiss(!event.home ? 1 : 0);
            notifyPenaltyResult(event.home, false);
        }

        // Moves the queue on; this call is how the next event follows the previous one.
        processNextEvent();
    }

    private void notifyEventsFragment() {
        if (eventsFragment != null
                && eventsFragment.get() != null) {
            ((RenraNexPart) eventsFragment.get()).refreshList();
        }
    }

    private void playEventSound(MatchEvent event) {
        // Sounds play only while the navigator reports isInteractive.
        if (!navigator.isInteractive()) {
            return;
        }

        switch (event.type) {
            case INJURY:
                navigator.playSound(R.raw.injury);
                break;
            case YELLOW_CARD:
            case RED_CARD:
                navigator.playSound(R.raw.whistle_foul);
                break;
            default:
                break;
        }
    }

    private void stopMatchMusic() {
        club.openOverview(activity);
    }

    private void postToFragments(Runnable runnable) {
        if (pitchFragment != null
                && pitchFragment.get() != null) {
            ((BadgeEntry) pitchFragment.get()).onMatchFinished(runnable);
        }

        if (eventsFragment != null
                && eventsFragment.get() != null) {
            ((RenraNexPart) eventsFragment.get()).onMatchFinished(runnable);
        }
    }

    private void updateStats() {
        ScorePair score = this.buildScore();
        if (this.pitchFragment != null
                && this.pitchFragment.get() != null) {
            ((BadgeEntry) this.pitchFragment.get()).updateScore(score);
        }

        if (this.eventsFragment != null
                && this.eventsFragment.get() != null) {
            ((RenraNexPart) this.eventsFragment.get()).updateScore(score);
        }
    }

    private void notifyPenaltyResult(boolean home, boolean scored) {
        if (pitchFragment != null
                && pitchFragment.get() != null) {
            ((BadgeEntry) pitchFragment.get()).showPenaltyResult(home, scored, this.shootout);
        }
    }

    /**
     * Every live page gets the same callback, and applyEvent runs each time one is invoked.
     */
    private void dispatchEvent(MatchEvent event, ResultCallback callback) {
        if (pitchFragment != null
                && pitchFragment.get() != null) {
            ((BadgeEntry) pitchFragment.get()).showEvent(
                    matchState.minute, event, callback);
        }

        if (eventsFragment != null
                && eventsFragment.get() != null) {
            ((RenraNexPart) eventsFragment.get()).showEvent(
                    matchState.minute, event, callback);
        }
    }

    private void notifyMinuteChanged() {
        if (pitchFragment != null
                && pitchFragment.get() != null) {
            ((BadgeEntry) pitchFragment.get()).updateMinute(matchState.minute);
        }

        if (eventsFragment != null
                && eventsFragment.get() != null) {
            ((RenraNexPart) eventsFragment.get()).updateMinute(matchState.minute);
        }
    }

    private void restoreMusic() {
        club.abortOverview(activity);
    }

    private void processNextEvent() {
        // An empty queue means the minute is done, so the end check decides whether another tick
        // follows.
        if (pendingEvents.isEmpty()) {
            checkMatchEnd();
            return;
        }

        if (minuteMaker.canContinue()) {
            navigator.hideTactics();
        }

        MatchEvent event = (MatchEvent) pendingEvents.remove(0);
        MatchEventType type = event.type;

        // FAILED_GOAL events and minutes above 120 never reach the timeline. Other entries go in
        // at index 0, so the newest comes first, and HALFTIME entries are flagged.
        if (type != MatchEventType.FAILED_GOAL
                && matchState.minute <= 120) {
            matchState.events.add(0,
                    new MatchTimelineEntry(event, matchState.minute,
                            type == MatchEventType.HALFTIME));
        }

        playEventSound(event);
        // The event is applied only when a page calls back.
        this.dispatchEvent(event, (success) -> applyEvent(event, success));
    }

    private ScorePair buildScore() {
        ScorePair score = new ScorePair(this.matchState.homeGoals, this.matchState.awayGoals, this.shootout.getScore(0), this.shootout.getScore(1));
        // Aggregate scores are copied only when both are set.
        if (this.matchState.aggregateHome != null && this.matchState.aggregateAway != null) {
            score.aggregateHome = this.matchState.aggregateHome;
            score.aggregateAway = this.matchState.aggregateAway;
        }

        return score;
    }

    /**
     * Returns null when no club was given, that is when the timeline was not finished at
     * construction.
     */
    public Integer getTeamId() {
        if (club != null) {
            return club.getCurrentRound();
        } else {
            return null;
        }
    }

    @Override
    public boolean canSubstitute() {
        return true;
    }

    @Override
    public boolean canChangeTactics() {
        return true;
    }

    public CardFactory getShootout() {
        return shootout;
    }

    @Override
    public boolean isSkippable() {
        return  PageDefaults.isSkippable(this);
    }

    @Override
    public boolean isSameAs(TabPage o) {
        return PageDefaults.isSameAs(this, o);
    }

    /**
     * Clears the pause. If a minute was held back meanwhile, it is scheduled now; otherwise
     * nothing is posted.
     */
    public void resume() {
        paused = false;
        if (resumeDeferred) {
            resumeDeferred = false;
            scheduleNextMinute();
        }
    }

    @Override
    public Fragment createFragment() {
        // Each call makes a new navigator and replaces the stored one.
        this.navigator = MatchNavigatorFragment.newInstance(this);
        return this.navigator;
    }

    public void scheduleNextMinute() {
        // The minute is incremented before posting, so the pages show the new minute at once and
        // its events follow 110 ms later.
        matchState.minute++;
        notifyMinuteChanged();
        handler.postDelayed(minuteTicker, 110L);
    }

    public void startMatch() {
        // Without the navigator's player the match does not start.
        if (soundPlayer == null) {
            return;
        }

        soundPlayer.playLooping(R.raw.background_match, false, true);

        if (minuteMaker.canContinue()) {
            restoreMusic();
        }

        // A fresh Handler is made before the first tick. checkMatchEnd at minute 0 then normally
        // schedules minute 1.
        handler = new Handler();
        checkMatchEnd();
    }

    @Override
    public int getTitleCount() {
        return MatchPresenter.tabTitles.size();
    }

    @Override
    public boolean handleBack() {
        // Once the match is finished, back goes to the activity, and waiting is cleared only when
        // it navigates.
        if (matchState.finished) {
            if (activity.navigateBack()) {
                matchState.waiting = false;
                return true;
            } else {
                return false;
            }
        }
        // A pending substitutions page is closed and the clock resumed.
        if (speedPending) {
            speedPending = false;
            navigator.hideSquad();
            resume();
        } else {
            String message = activity.getString(R.string.wait_until_match_ends);
            navigator.showMessage(message);
        }
        // Back is always consumed while the match is running.
        return true;
    }

    @Override
    public void setAnimationSpeed(int speed) {
        PackPurchaseAction.animationSpeed = speed;
    }

    @Override
    public int getPitchIcon(int i) {
        // Positions follow tab order: 0 is the pitch tab and 1 the events tab.
        return ((Integer) MatchPresenter.pitchIcons.get(i));
    }

    @Override
    public int getMinute() {
        return matchState.minute;
    }

    @Override
    public String getTitle(int pos) {
        return activity.getString((Integer) tabTitles.get(pos));
    }

    @Override
    public int getSelectedIcon(int i) {
        return ((Integer) selectedIcons.get(i));
    }

    @Override
    public void releaseSound() {
        if (soundPlayer != null) {
            soundPlayer.pauseAll();
            soundPlayer.releaseAll();
            soundPlayer = null;
        }
    }

    @Override
    public List getPages() {
        // This order fixes the tab positions, MatchRequest first and MatchEventsFragment second.
        // The icon and title lists follow the same order.
        return Arrays.asList(
                new TabItem(new MatchRequest(activity, matchState, this)),
                new TabItem(new MatchEventsFragment(activity, matchState))
        );
    }

    @Override
    public boolean hasTactics() {
        // The tactics button is offered only when the minute maker can continue.
        return minuteMaker.canContinue();
    }

    @Override
    public void setResumePending(boolean pending) {
        speedPending = pending;
    }

    @Override
    public SquadBenchFragment createSubstitutionsPage() {
        // The substitutions page is built from the club's config and current round and receives
        // the minute maker.
        CupConfig cfg = club.getConfig();
        WorldCupSquadFragment page = new WorldCupSquadFragment(activity,
                club.getCurrentRound(), MenuAction.SUBSTITUTIONS, minuteMaker,
                cfg.code, cfg.useNations, cfg.genderOption);
        page.setCup(club);
        return WorldCupFragment.newInstance(page);
    }

    @Override
    public void refreshEvents() {
        // Pushes the current minute and score, with aggregates when set, to the events page if it
        // is still alive.
        if (eventsFragment != null
                && eventsFragment.get() != null) {
            RenraNexPart events = (RenraNexPart) eventsFragment.get();
            events.updateMinute(matchState.minute);
            events.updateScore(this.buildScore());
        }
    }

    @Override
    public void setSoundPlayer(SoundPlayer player) {
        soundPlayer = player;
    }

    @Override
    public void markPaused() {
        paused = true;
    }

    @Override
    public void setPitchFragment(WeakReference pitchFragment) {
        this.pitchFragment = pitchFragment;
    }

    @Override
    public int getCounter() {
        return MatchPresenter.matchCounter;
    }

    @Override
    public void setEventsFragment(WeakReference eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    static {
        // Resource ids listed in tab order, pitch then events.
        pitchIcons = Arrays.asList(R.drawable.icon_pitch, R.drawable.icon_ball);
        selectedIcons = Arrays.asList(R.drawable.icon_pitch_filled, R.drawable.icon_ball_filled);
        tabTitles = Arrays.asList(R.string.match_pitch, R.string.match_events);
    }
}
