/*
 * Supplies the events tab of the match screen and the text for one match event. createFragment
 * builds a RenraNexPart over the CollectionStats given here, and describe is static, so the pitch
 * page and the events page use it to word their events the same way.
 */
package com.solvenix.smoqgames26.match;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import app.matchevents.MatchEvent;

/**
 * The events tab of the match screen.
 */
public class MatchEventsFragment implements TabPage {
    private final MainActivity activity;
    private final CollectionStats stats;

    public MatchEventsFragment(MainActivity activity, CollectionStats stats) {
        this.activity = activity;
        this.stats = stats;
    }

    @Override
    public Fragment createFragment() {
        return RenraNexPart.newInstance(stats);
    }

    /**
     * One line for an event: what happened and to whom.
     */
    public static String describe(Context context, MatchEvent event) {
        // A missing player becomes an empty name, so every format string still gets its argument.
        String name = event.player == null ? "" : event.player.getName();
        switch (event.type) {
            case GOAL:
                return context.getString(R.string.match_event_goal, name);
            case FAILED_GOAL:
                return context.getString(R.string.match_event_miss, name);
            case YELLOW_CARD:
                // On a yellow card, the penalty flag picks the second-yellow wording.
                return context.getString(event.penalty ? R.string.match_event_second_yellow : R.string.match_event_yellow, name);
            case RED_CARD:
                return context.getString(R.string.match_event_red, name);
            case INJURY:
                return context.getString(R.string.match_event_injury, name);
            case SUBSTITUTION:
                String in = event.secondPlayer == null ? "" : event.secondPlayer.getName();
                // The second player's name is the first format argument and the event's player is
                // the second.
                return context.getString(R.string.match_event_substitution, in, name);
            case HALFTIME:
                return context.getString(R.string.match_event_break);
            case INTERACTIVE_SITUATION:
                // Shootout kicks carry no attribute.
                if (event.index == 0) {
                    return context.getString(R.string.match_event_penalty, name);
                }
                // A non-zero index is read as a string resource id, and that string fills the
                // chance text.
                return context.getString(R.string.match_event_chance, name, context.getString(event.index));
            default:
                // Any other event type gives an empty line.
                return "";
        }
    }
}
