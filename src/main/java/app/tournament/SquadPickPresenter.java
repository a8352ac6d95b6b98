/*
 * Drives a card chooser page for picking one player for a tournament group. It shows every player
 * pool card that belongs to the group, passes the activity's filter criteria and is not in the
 * excluded set, sorted by the filter's sort order. Choosing a card hands it to the listener and
 * closes the page. setExcluded must be called before the chooser asks for cards, and setListener
 * before a card is chosen if the choice is to be delivered.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cardactions.ValueConsumer;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.dortezo.CardChooserFragment;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.cards.FavouritesOption;
import com.solvenix.smoqgames26.cards.GenderOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SquadPickPresenter implements TabPage, CardChooserFragment.ChooserCallbacks {
    private ValueConsumer listener;
    private MainActivity activity;
    private FilterCriteria filter;
    private int groupIndex;
    private boolean byGender;
    private Set excluded;
    private GenderOption genderOption;

    /**
     * Resets search, ownership, favourites, limited and gender settings on the filter taken from
     * the activity, so earlier search and ownership filters do not carry into this chooser.
     * byGender decides whether index is matched against a card's clubId or its nationId.
     */
    public SquadPickPresenter(MainActivity activity, int index, boolean byGender, GenderOption genderOption) {
        this.activity = activity;
        this.filter = activity.getFilterCriteria();
        this.filter.setSearch(null);
        this.filter.setOwnedOnly(false);
        this.filter.setFavourites(FavouritesOption.BOTH_FAVOURITES);
        this.filter.setLimited(false);
        this.groupIndex = index;
        this.byGender = byGender;

        this.filter.setGender(GenderOption.ONLY_MEN);
        this.genderOption = genderOption;
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    @Override
    public boolean canReplaceWith(TabPage other) {
        return PageDefaults.canReplaceWith(this, other);
    }

    @Override
    public Fragment createFragment() {
        return CardChooserFragment.newInstance(this);
    }

    @Override
    public SquadManager getDeck() {
        return this.activity.getAppComponent().getCardManager();
    }

    @Override
    public StatsListBuilder getHand() {
        // Each pool card is wrapped in a fresh PackOverrides carrying only the card, and the
        // builder gets both the wrapped list and the raw collection.
        List<PackOverrides> list = new ArrayList();
        for(Card card : (Collection<Card>) this.candidates()) {
            PackOverrides fakeAsset = new PackOverrides();
            fakeAsset.card = card;
            list.add(fakeAsset);
        }
        return new StatsListBuilder(list, this.candidates());
    }

    private Collection candidates() {
        return activity.getAppComponent().getPlayerPool().getAllCards();
    }

    @Override
    public List getCards() {
        List<Card> cardList = new ArrayList();
        for(Card card : (Collection<Card>) this.candidates()) {
            // excluded must already be set; card.playerId is looked up in it, so the set holds
            // player ids.
            if(matchesFilter(this.groupIndex, card) && this.filter.matchesCard(card) && !this.excluded.contains(card.playerId)) {
                cardList.add(card);
            }
        }

        Collections.sort(cardList, new PlayerComparator(this.filter.getSort()));
        return cardList;
    }

    private boolean matchesFilter(int groupId, Card card) {
        if(this.byGender) {
            return card.clubId == groupId;
        } else {
            return card.nationId == groupId;
        }
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    @Override
    public FilterCriteria getGameState() {
        return this.filter;
    }

    public int getColumnCount() {
        ViewHelper viewHelper = new ViewHelper(activity);
        int columns = viewHelper.getGridColumnCount();
        // Hiding duplicates adds one column, so a 3-column grid becomes 4.
        int extra = this.filter.getHideDuplicates() ? 1 : 0;
        return columns+extra;
    }

    /**
     * The selection is the whole filtered list, not a user selection, and it is recomputed through
     * getCards on each call.
     */
    @Override
    public List getSelectedCards() {
        return this.getCards();
    }

    /**
     * The listener is optional, but the navigator pop always happens, closing the chooser even
     * without a listener.
     */
    @Override
    public void onCardChosen(Card card) {
        if(this.listener != null) {
            this.listener.accept(card);
        }
        this.activity.popNavigator();
    }

    public boolean isLocked() {
        return true;
    }

    public void setExcluded(Set excluded) {
        this.excluded = excluded;
    }

    public void setListener(ValueConsumer listener) {
        this.listener = listener;
    }

    public void setSearch(String search) {
        this.filter.setName(search);
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }

    @Override
    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return PageDefaults.isToolbarVisible(this);
    }
}
