package app.tournament2;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.tournaments.LinesDrawerView;

import java.util.ArrayList;
import java.util.List;

import app.squad3.ScoreCounts;

/**
 * Cell ids of the bracket layouts (tournament_layout_new and ucl_tournament_layout_new) and the
 * drawing of the lines between them. A cell holds two teams: badge1/name1 above, badge2/name2
 * below. ROUND_ONE has the 8 first-round cells, ROUND_TWO the 4 quarter-final cells and
 * ROUND_THREE the 2 semi-final cells; the finalists sit in champion1badge and champion2badge.
 */
public class CellIds {
    public static final int[] ROUND_ONE = {R.id.cell_r1_0, R.id.cell_r1_1, R.id.cell_r1_2, R.id.cell_r1_3,
            R.id.cell_r1_4, R.id.cell_r1_5, R.id.cell_r1_6, R.id.cell_r1_7};
    public static final int[] ROUND_TWO = {R.id.cell_r2_0, R.id.cell_r2_1, R.id.cell_r2_2, R.id.cell_r2_3};
    public static final int[] ROUND_THREE = {R.id.cell_r3_0, R.id.cell_r3_1};

    private CellIds() {
    }

    /**
     * Links every cell to the cell its winner moves on to. Links of the rounds before round are
     * coloured once their match has a result; the others are drawn plain. cup picks the cup
     * colour for played links.
     */
    public static void drawLines(LinesDrawerView linesView, ViewGroup root, Lines lines, int round, boolean cup) {
        int playedColor = root.getResources().getColor(cup ? R.color.WCColorPrimary : R.color.ColorAccent);
        int openColor = root.getResources().getColor(R.color.white);
        int[][] cells = {ROUND_ONE, ROUND_TWO, ROUND_THREE};
        List[] results = {lines.quarterFinals, lines.semiFinals, lines.finals};
        List<ScoreCounts> links = new ArrayList<>();
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                View from = root.findViewById(cells[r][c]);
                View to = r + 1 < cells.length ? root.findViewById(cells[r + 1][c / 2])
                        : root.findViewById(c == 0 ? R.id.champion1badge : R.id.champion2badge);
                boolean played = r < round && results[r] != null && c < results[r].size();
                links.add(link(linesView, from, to, played ? playedColor : openColor));
            }
        }
        linesView.setLinks(links);
        linesView.invalidate();
    }

    /**
     * From the middle of from's right edge to the middle of to's left edge, in linesView's
     * coordinates.
     */
    private static ScoreCounts link(View linesView, View from, View to, int color) {
        int[] origin = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        linesView.getLocationInWindow(origin);
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        ScoreCounts link = new ScoreCounts();
        link.wins = start[0] + from.getWidth() - origin[0];
        link.losses = start[1] + from.getHeight() / 2 - origin[1];
        link.draws = end[0] - origin[0];
        link.goalsFor = end[1] + to.getHeight() / 2 - origin[1];
        link.goalsAgainst = color;
        return link;
    }
}
