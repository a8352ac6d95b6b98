/*
 * Presents a running match both as a tab page and as a BadgeEntry.MatchState. Clock, score, teams
 * and title come from the CollectionStats it wraps. Pitch style comes from match preferences
 * fetched once in the constructor. Shootout, start and team id go to the MatchPresenter. Rule
 * checks for substitutions, tactics, back handling and skipping go to InviteAction static helpers,
 * which receive this object.
 */
package com.solvenix.smoqgames26.match;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import c6.CardFactory;
import app.tournament2.ScorePair;

import common.InviteAction;
import com.solvenix.smoqgames26.ui.TabPage;

public class MatchRequest implements TabPage, BadgeEntry.MatchState {

    private CollectionStats settings;
    private MatchPreferences preferences;
    private MainActivity activity;
    private MatchPresenter callback;

    @Override
    public boolean canSubstitute() {
        return InviteAction.canSubstitute(this);
    }

    @Override
    public boolean canChangeTactics() {
        return InviteAction.canChangeTactics(this);
    }

    @Override
    public long getDuration() {
        // Math.abs makes a negative elapsed value read as a positive duration, so -90000 gives
        // 90000.
        return Math.abs(this.settings.elapsed);
    }

    @Override
    public int getMinute() {
        return this.settings.minute;
    }

    @Override
    public MatchMinuteMaker getMinuteMaker() {
        return this.settings.minuteMaker;
    }

    @Override
    public ScorePair getScore() {
        // A new pair is built on every call from the current goals and shootout scores, so callers never
        // share one.
        ScorePair pair = new ScorePair(this.settings.homeGoals, this.settings.awayGoals, this.settings.homePenalties, this.settings.awayPenalties);
        // Aggregate scores are copied only when both sides are set; if either is null, the pair
        // keeps its own aggregate values.
        if (!(this.settings.aggregateHome == null || this.settings.aggregateAway == null)) {
            pair.aggregateHome = this.settings.aggregateHome;
            pair.aggregateAway = this.settings.aggregateAway;
        }
        return pair;
    }

    @Override
    public PitchStyle getStyle() {
        // Rebuilt on each call, so a changed preference shows without recreating this page.
        return this.preferences.createMatchConfig();
    }

    @Override
    public MatchTeams getTeams() {
        return this.settings.teams;
    }

    @Override
    public CardFactory getShootout() {
        return this.callback.getShootout();
    }

    @Override
    public boolean handleBack() {
        return InviteAction.handleBack(this);
    }

    @Override
    public void releaseSound() {

    }

    @Override
    public void startMatch() {
        this.callback.startMatch();
    }

    @Override
    public Fragment createFragment() {
        // BadgeEntry builds the fragment from this object.
        return BadgeEntry.createFragment(this);
    }

    @Override
    public String getTitle() {
        return this.settings.title;
    }

    @Override
    public Integer getTeamId() {
        return this.callback.getTeamId();
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return InviteAction.isSameAs(this, other);
    }

    @Override
    public boolean isSkippable() {
        return InviteAction.isSkippable(this);
    }

    public MatchRequest(MainActivity activity, CollectionStats settings, MatchPresenter callback) {
        this.settings = settings;
        this.activity = activity;
        this.callback = callback;
        // Preferences are taken from the app component at construction, and that same object
        // serves every later style request.
        this.preferences = activity.getAppComponent().getTracker().getMsManager();
    }
}
