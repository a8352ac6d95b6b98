package duel;

import com.solvenix.smoqgames26.duel.DuelQuestionType;

import app.data.Card;
import app.data.CardCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Rules of the duel quiz. The player has three balls; a wrong answer or a timeout costs one, and
 * the game is over when none is left. Every right answer scores one point. Each round asks one
 * question about four cards, exactly one of which is the answer.
 */
public class GameState {
    private static final int BALLS = 3;
    private static int lastSessionId = 0;

    private final List<Card> pool;
    private final Random random;
    private final int sessionId;
    private int score = 0;
    private int roundsLeft = BALLS;
    private DuelRound currentRound;

    public GameState(CardCollection cards, Random random) {
        this.pool = new ArrayList<>(cards.getCards());
        this.random = random;
        this.sessionId = ++lastSessionId;
        this.currentRound = createRound();
    }

    public int getScore() {
        return score;
    }

    public DuelRound getCurrentRound() {
        return currentRound;
    }

    /**
     * Balls still in play; the fragment hides the ball at this index after a miss.
     */
    public int getRoundsLeft() {
        return roundsLeft;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean isGameOver() {
        return roundsLeft <= 0;
    }

    /**
     * The round ran out of time: it counts as a miss and the next round is drawn.
     */
    public void nextRound() {
        roundsLeft--;
        currentRound = createRound();
    }

    /**
     * Answers the current round with the card at ballIndex and draws the next round. A wrong answer
     * costs a ball.
     */
    public boolean selectBall(int ballIndex) {
        boolean correct = ballIndex == currentRound.correctIndex;
        if (correct) {
            score++;
        } else {
            roundsLeft--;
        }
        currentRound = createRound();
        return correct;
    }

    private DuelRound createRound() {
        DuelQuestionType[] types = DuelQuestionType.values();
        while (true) {
            DuelQuestionType type = types[random.nextInt(types.length)];
            DuelRound round = tryRound(type);
            if (round != null) {
                return round;
            }
        }
    }

    /**
     * Draws DuelFragment.CARD_COUNT cards that fit the question type, or returns null when the draw
     * does not give one clear answer.
     */
    private DuelRound tryRound(DuelQuestionType type) {
        Card first = pool.get(random.nextInt(pool.size()));
        List<Card> cards = new ArrayList<>();
        cards.add(first);
        int attempts = 0;
        while (cards.size() < DuelFragment.CARD_COUNT && attempts++ < 200) {
            Card card = pool.get(random.nextInt(pool.size()));
            if (fits(type, first, card, cards)) {
                cards.add(card);
            }
        }
        if (cards.size() < DuelFragment.CARD_COUNT) {
            return null;
        }

        int correctIndex;
        if (type.shouldShowAttributes()) {
            // Name, club and nation ask about one card, and the other cards differ from it.
            correctIndex = random.nextInt(cards.size());
        } else {
            // Rating questions ask for the highest value, which must be unique.
            correctIndex = 0;
            int best = type.getAttributeOverall(cards.get(0));
            boolean unique = true;
            for (int i = 1; i < cards.size(); i++) {
                int value = type.getAttributeOverall(cards.get(i));
                if (value > best) {
                    best = value;
                    correctIndex = i;
                    unique = true;
                } else if (value == best) {
                    unique = false;
                }
            }
            if (!unique) {
                return null;
            }
        }

        DuelRound round = new DuelRound();
        round.type = type;
        round.questions = cards;
        round.correctIndex = correctIndex;
        return round;
    }

    private boolean fits(DuelQuestionType type, Card first, Card card, List<Card> chosen) {
        for (Card other : chosen) {
            if (other.id == card.id) {
                return false;
            }
            switch (type) {
                case NAME:
                    if (other.getDisplayName(true).equals(card.getDisplayName(true))) {
                        return false;
                    }
                    break;
                case CLUB:
                    if (other.clubId == card.clubId) {
                        return false;
                    }
                    break;
                case NATION:
                    if (other.nationId == card.nationId) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // Goalkeeper attributes are only compared with goalkeeper attributes.
        return type.shouldShowAttributes() || card.isGoalkeeper() == first.isGoalkeeper();
    }
}
