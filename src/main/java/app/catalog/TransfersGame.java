/*
 * Tab page and fragment host for one puzzle, chosen by season and by level within that season. Its
 * fragment is created with this object as host, and the object keeps the pending player selection
 * between fragment setups. Opening the picker pushes a card source whose listener stores the pick
 * and passes it to the callback. A result is saved and an achievement tracked only when the guess
 * is correct; the callback is told the game finished either way, and the selection is cleared.
 */
package app.catalog;

import androidx.fragment.app.Fragment;

import app.cardactions.ValueConsumer;
import app.cards.ui.PredictorCardsSource;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.AchievementTracker;
import app.core.MainActivity;
import app.data.Card;
import app.progress.LevelRecord;
import app.progress.QuizProgressStore;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.predictor.PredictorSquadType;

import java.util.HashSet;
import java.util.List;

public class TransfersGame implements TabPage, TransfersFragment.TransfersHost {

    private QuizProgressStore progressStore;
    private MainActivity activity;
    private int season;
    private int level;
    private GameCallback callback;
    private Card selectedPlayer;

    public TransfersGame(MainActivity activity, int season, int level, GameCallback callback, Card selectedPlayer) {
        this.activity = activity;
        this.season = season;
        this.level = level;
        this.callback = callback;
        this.selectedPlayer = selectedPlayer;
        progressStore = new QuizProgressStore(activity);
    }

    @Override
    public Fragment createFragment() {
        return TransfersFragment.newInstance(this);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isDone() {
        // Reads the progress store again on every call, so a saved result is seen at once.
        SeasonEntry data = getSeasonData();
        return data.completed;
    }

    @Override
    public void openPlayerPicker() {
        PredictorCardsSource predictorCardsSource = new PredictorCardsSource(activity, PredictorSquadType.GUESS_THE_PLAYER, null);
        // An empty exclusion set leaves every squad card open to picking.
        predictorCardsSource.setExcluded(new HashSet<>());
        predictorCardsSource.setListener(new ValueConsumer() {
            @Override
            public void accept(Object item) {
                applyCard((Card) item);
            }

            public void applyCard(Card card) {
                if (card != null) {
                    selectedPlayer = card;
                    callback.setCard(level, selectedPlayer);
                } else {
                    callback.setCard(level, null);
                }
            }

        });
        // The callback's card for this level is cleared before the picker opens, so a cancelled
        // pick leaves no stale choice.
        callback.setCard(level, null);
        activity.pushFragmentVariant(predictorCardsSource);
    }

    @Override
    public void onResult(boolean result) {
        // A wrong guess is not saved, so the puzzle stays open for another try.
        if (result) {
            progressStore.saveResult(level, season, result);
            AchievementTracker achievementTracker = new AchievementTracker(activity);
            achievementTracker.track(AchievementType.GUESS_THE_PLAYER);
        }
        callback.onFinished();
        // Cleared so that the next setup shows the choose button and not the old guess.
        selectedPlayer = null;
    }

    @Override
    public SeasonEntry getSeasonData() {
        List<SeasonEntry> seasonEntries = RecordCatalog.getPage(season);
        // Throws when level is outside the season's page.
        SeasonEntry data = seasonEntries.get(level);

        QuizProgressStore quizProgressStore = new QuizProgressStore(activity);
        LevelRecord levelRecord = quizProgressStore.getRecord(season, level);
        // Completed is false when the store has no record for this season and level.
        data.completed =  levelRecord != null && levelRecord.completed;
        return data;
    }

    @Override
    public Card getSelectedPlayer() {
        return selectedPlayer;
    }
}
