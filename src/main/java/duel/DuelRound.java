package duel;

import com.solvenix.smoqgames26.duel.DuelQuestionType;

import java.util.List;

/** A single question round in the duel game mode. */
public class DuelRound {
    /**
     * correctIndex is the position of the right answer within questions.
     */
    DuelQuestionType type;
    List questions;
    int correctIndex;
}
