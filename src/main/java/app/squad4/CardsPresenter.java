/*
 * Filters the player pool for the card grid and carries the selection limits the grid enforces.
 * getAvailableCards keeps cards that match the filter criteria, cost no more than maxCost, are
 * outside the squad when the criteria are limited, and are not listed by player id in the ignored
 * set or by card id in the excluded set, then sorts them by the criteria's sort. The criteria
 * object is the caller's own and is edited in place. createFragment must run before onBackPressed,
 * which reads the selection through the fragment.
 */
package app.squad4;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.cardactions.FilterCriteria;
import app.cardactions.SelectionListener;
import app.cardactions.StatsListBuilder;
import app.cardactions.ValueConsumer;
import app.cards.SquadManager;
import app.core.MainActivity;
import app.core.PlayerComparator;
import app.data.Card;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Backs CardsFragment. configure() switches it to limited multi-select, setPickListener() to
 * single pick, and onBackPressed() reports the selection.
 */
public class CardsPresenter implements TabPage, CardsFragment.CardsHost {
   /**
    * Cards preselected in limited mode; null until configure runs.
    */
   private List cards;
   /**
    * Card ids to hide; setExcludedCards stores the given set itself.
    */
   private Set excludedCards;
   private int maxCards;
   private MainActivity owner;
   private SelectionListener callback;
   private FilterCriteria collection;
   /**
    * Cards costing more are hidden; 200 with the two-argument constructor.
    */
   private int maxCost;
   private CardsFragment view;
   private ValueConsumer listener;
   /**
    * Slots already taken outside this selection, which the grid counts against maxCards.
    */
   private int usedSlots;
   /**
    * Player ids, not card ids, so every card of a listed player is hidden.
    */
   private Set ignoredIds;
   private boolean limitedMode;
   private boolean hasListener;

   public boolean showsTopBar() {
      return PageDefaults.showsTopBar(this);
   }

   public boolean showsBottomBar() {
      return PageDefaults.showsBottomBar(this);
   }

   public boolean isCacheable() {
      return PageDefaults.isCacheable(this);
   }

   public boolean isSameAs(TabPage other) {
      return PageDefaults.isSameAs(this, other);
   }

   public CardsPresenter(MainActivity owner, FilterCriteria collection) {
      this(owner, collection, 200);
   }

   public CardsPresenter(MainActivity owner, FilterCriteria collection, int maxCost) {
      this.hasListener = false;
      this.limitedMode = false;
      this.ignoredIds = new HashSet();
      this.excludedCards = new HashSet();
      this.owner = owner;
      this.collection = collection;
      // Clears the search text on the shared criteria object, so other holders of it see it
      // cleared too.
      this.collection.setSearch((String)null);
      this.maxCost = maxCost;
   }

   public Fragment createFragment() {
      this.view = CardsFragment.newInstance(this);
      return this.view;
   }

   public SquadManager getDeck() {
      return this.owner.getAppComponent().getCardManager();
   }

   public StatsListBuilder getCardFilter() {
      // A new builder is made on each call from the current slot list and pool.
      return new StatsListBuilder(this.owner.getAppComponent().getCardManager().getSlotList(), this.owner.getAppComponent().getPlayerPool().getCards());
   }

   public List getAvailableCards() {
      ArrayList result = new ArrayList();
      // Squad cards are hidden only when the criteria are limited; otherwise the empty set lets
      // every card through.
      Set squadIds = this.collection.getLimited() ? this.getDeck().getSquadCardIds() : new HashSet();
      Iterator iterator = this.owner.getAppComponent().getPlayerPool().getCards().iterator();

      // The nested do-while loops skip a card at the first failing test: filter match, cost, squad
      // membership, ignored player id, then excluded card id. A card costing 250 is dropped under
      // the default maxCost of 200 even when it matches. Sorting runs once, after the iterator
      // runs out.
      while(true) {
         Card card;
         do {
            do {
               do {
                  do {
                     if (!iterator.hasNext()) {
                        Collections.sort(result, new PlayerComparator(this.collection.getSort()));
                        return result;
                     }

                     card = (Card)iterator.next();
                  } while(!this.collection.matchesCard(card));
               } while(card.cost > this.maxCost);
            } while(squadIds.contains(card.id));
         } while(this.ignoredIds.contains(card.playerId));

         if (!this.excludedCards.contains(card.id)) {
            result.add(card);
         }
      }
   }

   public boolean isPicking() {
      return this.hasListener;
   }

   public FilterCriteria getCollection() {
      return this.collection;
   }

   public List getPreselected() {
      return this.cards;
   }

   public List getAllCards() {
      return this.owner.getAppComponent().getPlayerPool().getCards();
   }

   public void onCardPicked(Card card) {
      if (this.listener != null) {
         this.listener.accept(card);
      }

      // The page is popped even when no listener is set.
      this.owner.popNavigator();
   }

   public int getMaxCards() {
      return this.maxCards;
   }

   public int getUsedSlots() {
      return this.usedSlots;
   }

   public boolean isLimited() {
      return this.limitedMode;
   }

   public Set getOwnedIds() {
      return this.owner.getAppComponent().getCardManager().getSquadCardIds();
   }

   public void setExcludedCards(Set excludedCards) {
      this.excludedCards = excludedCards;
   }

   public void configure(List cards, int usedSlots, int maxCards, SelectionListener callback) {
      // No method turns limited mode off again.
      this.limitedMode = true;
      this.callback = callback;
      this.cards = cards;
      this.usedSlots = usedSlots;
      this.maxCards = maxCards;
   }

   public void setIgnoredIds(Set ignoredIds) {
      this.ignoredIds = ignoredIds;
   }

   public void setPickListener(ValueConsumer listener) {
      // Picking mode turns on even with a null listener; a tap then only pops the page.
      this.hasListener = true;
      this.listener = listener;
   }

   public void filterBy(String name) {
      this.collection.setName(name);
   }

   /**
    * Only a configured callback receives the selection. Returns false in every case, so the page
    * is popped.
    */
   @Override
   public boolean onBackPressed() {
      if (this.callback != null) {
         this.callback.onSelected(this.view.getSelectedCards());
      }

      return false;
   }
}
