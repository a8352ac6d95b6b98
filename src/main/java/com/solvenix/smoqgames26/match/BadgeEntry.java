package com.solvenix.smoqgames26.match;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.simulation.engine.MatchEventType;

import java.util.Random;

import app.matchevents.MatchEvent;
import app.tournament2.ScorePair;
import c6.CardFactory;

/**
 * The pitch page of the match screen: both sides, the score, the clock and the event being
 * played. It decides attribute situations and shootout kicks, and answers each event through
 * its callback once it has been shown.
 */
public class BadgeEntry extends Fragment {
    private static final long EVENT_DELAY = 700L;

    private MatchState state;
    private final Handler handler = new Handler();
    private Random random;
    private TextView scoreText;
    private TextView minuteText;
    private TextView eventText;
    private boolean shown = true;

    public static Fragment createFragment(MatchState state) {
        BadgeEntry fragment = new BadgeEntry();
        fragment.state = state;
        fragment.random = new Random(state.getDuration());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that the system rebuilds has no match to show.
        if (state == null) {
            return null;
        }
        View root = inflater.inflate(R.layout.fragment_match_pitch, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(state.getTitle());
        MatchTeams matchTeams = state.getTeams();
        ((TextView) root.findViewById(R.id.teams)).setText(matchTeams.home.title + "  -  " + matchTeams.away.title);
        scoreText = root.findViewById(R.id.score);
        minuteText = root.findViewById(R.id.minute);
        eventText = root.findViewById(R.id.event);

        updateScore(state.getScore());
        updateMinute(state.getMinute());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a match that has not started yet is started; a recreated page joins the running one.
        if (state.getMinute() == 0) {
            state.startMatch();
        }
    }

    public void onPageShown() {
        shown = true;
    }

    public void onPageHidden() {
        shown = false;
    }

    public void updateMinute(int minute) {
        if (minuteText != null) {
            minuteText.setText(minute > 120 ? "" : minute + "'");
        }
    }

    public void updateScore(ScorePair score) {
        if (scoreText == null) {
            return;
        }
        scoreText.setText(score.home + " : " + score.away);
    }

    public void showPenaltyResult(boolean home, boolean scored, CardFactory shootout) {
        if (minuteText != null) {
            minuteText.setText("(" + shootout.getScore(0) + " : " + shootout.getScore(1) + ")");
        }
    }

    /**
     * Shows the event, then answers it. An attribute situation or shootout kick succeeds with a
     * chance of amount in six; a successful situation in play becomes a goal.
     */
    public void showEvent(int minute, MatchEvent event, MatchPresenter.ResultCallback callback) {
        boolean success = event.type == MatchEventType.INTERACTIVE_SITUATION && random.nextInt(6) < event.amount;
        if (success && minute <= 120) {
            event.type = MatchEventType.GOAL;
        }
        if (eventText != null) {
            eventText.setText(MatchEventsFragment.describe(eventText.getContext(), event));
        }
        long delay = shown ? eventDelay(event) : 0L;
        handler.postDelayed(() -> callback.onResult(success), delay);
    }

    private long eventDelay(MatchEvent event) {
        if (event.type == MatchEventType.GOAL || event.type == MatchEventType.INTERACTIVE_SITUATION
                || event.type == MatchEventType.HALFTIME) {
            return EVENT_DELAY * 2;
        }
        return EVENT_DELAY;
    }

    public void onMatchFinished(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * What the pitch page reads from the match it shows.
     */
    public interface MatchState {
        boolean canSubstitute();

        boolean canChangeTactics();

        long getDuration();

        int getMinute();

        MatchMinuteMaker getMinuteMaker();

        ScorePair getScore();

        PitchStyle getStyle();

        MatchTeams getTeams();

        CardFactory getShootout();

        boolean handleBack();

        void releaseSound();

        void startMatch();

        String getTitle();

        Integer getTeamId();
    }
}
