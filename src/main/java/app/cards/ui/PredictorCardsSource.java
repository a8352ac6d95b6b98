package app.cards.ui;

import com.solvenix.smoqgames26.predictor.PredictorSquadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.MainActivity;
import app.data.Card;
import app.data.CardCollection;
import app.dortezo.ChooserPage;

/**
 * Card picker over the squad cards of the game (every card of the pool, or the given cards). The
 * picked card goes to the listener and the page closes.
 */
public class PredictorCardsSource extends ChooserPage {
    public PredictorCardsSource(MainActivity activity, PredictorSquadType squadType, List<Card> cards) {
        super(activity, cards != null ? cards : collectSquadCards(activity.getAppComponent().getPlayerPool()));
    }

    public static List<Card> collectSquadCards(CardCollection cardCollection) {
        return new ArrayList<>(cardCollection.getCards());
    }

    public void setExcluded(Set excluded) {
        setExcludedIds(excluded);
    }
}
