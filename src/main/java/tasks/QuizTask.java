/*
 * Sends quiz objectives to the quiz duel by building a DuelPresenter for the activity, with no
 * sign-in check, and gives the goto text for quizzes.
 */
package tasks;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.relocators.ObjectiveRelocator;
import com.solvenix.smoqgames26.ui.TabPage;
import duel.DuelPresenter;

/**
 * Quiz objectives lead to the quiz duel.
 */
public class QuizTask extends ObjectiveRelocator {

    @Override
    public TabPage createRelocatePresenter(MainActivity mainActivity) {
        return new DuelPresenter(mainActivity);
    }

    @Override
    public int getGotoDescription() {
        return R.string.goto_quiz;
    }
}
