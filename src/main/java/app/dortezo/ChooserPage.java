/*
 * Feeds the card chooser from a fixed card list. getCards keeps only cards that match the
 * activity's collection filter and are not in excludedIds, sorted by the filter's sort key. The
 * constructor clears search, owned-only and limited, and sets favourites to both on the filter
 * object the activity returns. A chosen card goes to the listener, and the page then pops the
 * navigator. excludedIds must be set through setSquadPlayers or setExcludedIds before getCards
 * runs, since it is read without a null check.
 */
package app.dortezo;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.cards.FavouritesOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.solvenix.smoqgames26.ui.TabPage;

import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cardactions.ValueConsumer;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import app.data.Player;

public class ChooserPage implements TabPage, CardChooserFragment.ChooserCallbacks {
    private FilterCriteria settings;
    private MainActivity activity;
    private ValueConsumer listener;
    private Set excludedIds;
    private List cards;
    private String slotName;

    public ChooserPage(MainActivity activity, List cards) {
        this.activity = activity;
        this.settings = activity.getCollectionFilter();
        // These setters change the object returned by getCollectionFilter, which is the same one
        // getGameState later hands to the filter panel.
        this.settings.setSearch(null);
        this.settings.setOwnedOnly(false);
        this.settings.setFavourites(FavouritesOption.BOTH_FAVOURITES);
        this.settings.setLimited(false);
        this.cards = cards;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return CardChooserFragment.newInstance(this);
    }

    @Override
    public SquadManager getDeck() {
        return activity.getAppComponent().getCardManager();
    }

    @Override
    public StatsListBuilder getHand() {
        // Wraps each card in a PackOverrides with only its card set, and pairs them with the
        // player pool's cards for the filter stats.
        List handCards = new ArrayList();
        for (Object o : cards) {
            Card card = (Card) o;
            PackOverrides pack = new PackOverrides();
            pack.card = card;
            handCards.add(pack);
        }
        return new StatsListBuilder(handCards, activity.getAppComponent().getPlayerPool().getCards());
    }

    @Override
    public List getCards() {
        List result = new ArrayList();
        for (Object o : cards) {
            Card card = (Card) o;
            // The exclusion works only if the values in excludedIds are equal to card.id.
            // setSquadPlayers fills them from Player.getCard.
            if (settings.matchesCard(card) && !excludedIds.contains(card.id)) {
                result.add(card);
            }
        }
        Collections.sort(result, new PlayerComparator(settings.getSort()));
        return result;
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    @Override
    public FilterCriteria getGameState() {
        return this.settings;
    }

    public void setExcludedIds(Set excludedIds) {
        this.excludedIds = excludedIds;
    }

    @Override
    public List getSelectedCards() {
        // Always empty, so the filter panel's player search starts with nothing preselected.
        return new ArrayList();
    }

    @Override
    public void onCardChosen(Card card) {
        if (this.listener != null) {
            this.listener.accept(card);
        }
        // Navigates back even when no listener is set, so the choice is simply dropped in that
        // case.
        activity.popNavigator();
    }

    /**
     * The cards already in the squad cannot be chosen again.
     */
    public void setSquadPlayers(List players) {
        // Example: three squad players, two of whom share a card, give a two-entry set, because
        // the HashSet collapses duplicates.
        Set ids = new HashSet();
        for (Object o : players) {
            ids.add(((Player) o).getCard());
        }
        setExcludedIds(ids);
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setListener(ValueConsumer listener) {
        this.listener = listener;
    }

    public void setSearchText(String search) {
        // Writes the name criterion, a separate field from the search the constructor cleared.
        settings.setName(search);
    }
}
