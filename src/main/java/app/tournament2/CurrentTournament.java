package app.tournament2;

import java.util.ArrayList;
import java.util.List;

import com.solvenix.smoqgames26.tournaments.TournamentStatus;

/**
 * The 16-team knockout the player is in. Players sit at bracket positions 0-15; match j of round
 * r (0 first round, 3 final) is played by the winners of matches 2j and 2j + 1 of round r - 1,
 * and its score is scores[ROUND_OFFSETS[r] + j], home side being the lower position. round counts
 * the matches the player has watched.
 */
public class CurrentTournament {
    private static final int[] ROUND_OFFSETS = {0, 8, 12, 14};

    private final TournamentItem tournament;
    private final String uid;
    private final String roomId;
    private final TournamentPlayer[] players = new TournamentPlayer[16];
    private List<ScorePair> scores = new ArrayList<>();
    private int round;

    public CurrentTournament(TournamentItem tournament, String uid, String roomId) {
        this.tournament = tournament;
        this.uid = uid;
        this.roomId = roomId;
        // A tournament reopened from the list resumes at the round its status shows.
        TournamentStatus status = tournament != null ? tournament.status : null;
        if (status == TournamentStatus.WATCHED1) {
            round = 1;
        } else if (status == TournamentStatus.WATCHED2) {
            round = 2;
        } else if (status == TournamentStatus.WATCHED3) {
            round = 3;
        } else if (status == TournamentStatus.FINISHED) {
            round = 4;
        }
    }

    public TournamentItem getTournament() {
        return tournament;
    }

    public TournamentItem getItem() {
        return tournament;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setPlayer(int position, TournamentPlayer player) {
        player.strength = position;
        player.isMyTeam = uid != null && uid.equals(player.uid);
        players[position] = player;
    }

    /**
     * The scores of every match played so far, in bracket order.
     */
    public void setRewards(List scores) {
        this.scores = new ArrayList<>(scores);
    }

    public boolean isFull() {
        for (TournamentPlayer player : players) {
            if (player == null) {
                return false;
            }
        }
        return true;
    }

    public int getRound() {
        return round;
    }

    public int getCurrentRound() {
        return round;
    }

    public void nextRound() {
        round++;
    }

    private int myPosition() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].isMyTeam) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Winner of match j of round r, or null while that match (or one before it) has no score.
     */
    private TournamentPlayer winner(int r, int j) {
        TournamentPlayer home = r == 0 ? players[2 * j] : winner(r - 1, 2 * j);
        TournamentPlayer away = r == 0 ? players[2 * j + 1] : winner(r - 1, 2 * j + 1);
        ScorePair score = getScore(r, j);
        if (home == null || away == null || score == null) {
            return null;
        }
        return score.isHomeWin() ? home : away;
    }

    private ScorePair getScore(int r, int j) {
        int index = ROUND_OFFSETS[r] + j;
        return index < scores.size() ? scores.get(index) : null;
    }

    public TournamentPlayer getMyTeam() {
        int position = myPosition();
        return position >= 0 ? players[position] : null;
    }

    /**
     * The player's opponent in the current round; null once the player is out or the final is
     * over.
     */
    public TournamentPlayer getOpponentTeam() {
        int position = myPosition();
        if (position < 0 || round > 3) {
            return null;
        }
        if (round > 0 && winner(round - 1, position >> round) != players[position]) {
            return null;
        }
        int opponentSlot = (position >> round) ^ 1;
        return round == 0 ? players[opponentSlot] : winner(round - 1, opponentSlot);
    }

    public boolean isHome() {
        int position = myPosition();
        return ((position >> round) & 1) == 0;
    }

    /**
     * Score of the player's current match, home side first.
     */
    public ScorePair getCreditsReward() {
        int position = myPosition();
        ScorePair score = getScore(round, position >> (round + 1));
        return score != null ? score : new ScorePair(0, 0);
    }

    public boolean isWon() {
        TournamentPlayer champion = winner(3, 0);
        return champion != null && champion.isMyTeam;
    }

    public TournamentPlayer getRoundOnePlayer(int position) {
        return players[position];
    }

    public TournamentPlayer getRoundTwoPlayer(int index) {
        return winner(0, index);
    }

    public TournamentPlayer getRoundThreePlayer(int index) {
        return winner(1, index);
    }

    /**
     * The two finalists.
     */
    public TournamentPlayer getChampion(int index) {
        return winner(2, index);
    }

    public Lines getLines() {
        Lines lines = new Lines();
        lines.quarterFinals = roundScores(0);
        lines.semiFinals = roundScores(1);
        lines.finals = roundScores(2);
        lines.finalMatch = getScore(3, 0);
        return lines;
    }

    private List<ScorePair> roundScores(int r) {
        List<ScorePair> list = new ArrayList<>();
        for (int j = 0; j < 8 >> r; j++) {
            ScorePair score = getScore(r, j);
            if (score == null) {
                break;
            }
            list.add(score);
        }
        return list;
    }
}
