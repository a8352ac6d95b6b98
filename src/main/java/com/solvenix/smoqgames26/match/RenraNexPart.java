/*
 * Shows the events page: a header with the minute and score, and one text line per entry of the
 * shared CollectionStats events list. The header starts from the stats minute when the view is
 * built, and it follows later updateMinute and updateScore calls. Each event or finish call simply
 * rebuilds the list from that shared list.
 */
package com.solvenix.smoqgames26.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.matchevents.MatchTimelineEntry;
import app.tournament2.ScorePair;

/**
 * The events page of the match screen: the score and the shown events, newest first. It only
 * displays; the pitch page answers the events.
 */
public class RenraNexPart extends Fragment {
    private CollectionStats stats;
    private TextView header;
    private LinearLayout list;
    private int minute;
    private ScorePair score;

    public static RenraNexPart newInstance(CollectionStats stats) {
        RenraNexPart fragment = new RenraNexPart();
        fragment.stats = stats;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that the system rebuilds has no match to show.
        if (stats == null) {
            return null;
        }
        View root = inflater.inflate(R.layout.fragment_match_events, container, false);
        header = root.findViewById(R.id.header);
        list = root.findViewById(R.id.list);
        minute = stats.minute;
        refreshList();
        return root;
    }

    /**
     * The value is kept even before the view exists, so the header shows it once it is built.
     */
    public void updateMinute(int minute) {
        this.minute = minute;
        refreshHeader();
    }

    public void updateScore(ScorePair score) {
        this.score = score;
        refreshHeader();
    }

    private void refreshHeader() {
        if (header == null) {
            return;
        }
        // Minutes above 120 show no clock, so 121 gives an empty start while 90 gives "90'". Until
        // updateScore is called, score is null and the header shows only the minute.
        String text = minute > 120 ? "" : minute + "'";
        if (score != null) {
            text += "   " + score.home + " : " + score.away;
        }
        header.setText(text);
    }

    public void showEvent(int minute, app.matchevents.MatchEvent event, MatchPresenter.ResultCallback callback) {
        // The event and callback are not used. A line appears only if the event is already in
        // stats.events.
        refreshList();
    }

    public void refreshList() {
        if (list == null) {
            return;
        }
        // Old lines are removed before the rebuild, so repeated refreshes never show an event
        // twice.
        list.removeAllViews();
        for (Object item : stats.events) {
            // Every item of stats.events must be a MatchTimelineEntry, or this cast throws
            // ClassCastException.
            MatchTimelineEntry entry = (MatchTimelineEntry) item;
            TextView line = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.cell_text_line, list, false);
            line.setText(entry.minute + "'  " + MatchEventsFragment.describe(list.getContext(), entry.event));
            list.addView(line);
        }
        refreshHeader();
    }

    public void onMatchFinished(Runnable runnable) {
        // The runnable is not run here. The page only redraws the final list.
        refreshList();
    }
}
