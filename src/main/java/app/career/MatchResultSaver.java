/*
 * Records one finished match. It writes card and injury status for the team's full squad to
 * division 0 of the entry table, and then appends the score as a new row of the season. The season
 * id is whatever the static SeasonDao.currentSeason holds at call time, which is -1 unless
 * something sets it.
 */
package app.career;

import java.util.List;

import app.core.MainActivity;
import app.matchevents.MatchTimeline;

public class MatchResultSaver {
    private MainActivity host;
    private String teamKey;

    public MatchResultSaver(MainActivity host, String teamKey) {
        this.host = host;
        this.teamKey = teamKey;
    }

    public void saveMatchResult(MatchTimeline timeline) {
        int currentSeasonId = SeasonDao.currentSeason;

        EntryDao entryDao = new EntryDao(host);
        List items = host.getPlayerProgress().getFullSquad(teamKey);
        List redList = timeline.redCards();
        entryDao.saveEntries(0, items, timeline.injuredPlayers(), timeline.oddYellowCards(), redList);

        SeasonDao seasonDao = new SeasonDao(host);
        seasonDao.insertSeason(currentSeasonId, timeline.homeGoals, timeline.awayGoals);
    }
}
