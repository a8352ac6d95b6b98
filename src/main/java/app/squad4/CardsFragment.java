/*
 * Shows a grid of cards from its CardsHost and routes taps by the host's mode. In limited mode a
 * tap toggles selection within a card limit; in picking mode it hands the card to the host. A
 * CollectionFilterPanel reads the host's filter criteria and, on change, refills the adapter with
 * the host's available cards and recomputes the columns. The host is set only in newInstance, and
 * every method reads it without a null check.
 */
package app.squad4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.cardactions.CollectionFilterPanel;
import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.data.Card;
import app.dialog.MessagePresenter;
import app.trade2.TradeCardAdapter;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

public class CardsFragment extends BaseFragment {
   private GridView gridView;
   private TradeCardAdapter adapter;
   private CardsHost presenter;

   /**
    * Runs from the root layout listener, so the panel's onStop is called again each time that
    * listener fires.
    */
   private static void runDeferred(CollectionFilterPanel panel) {
      panel.onStop();
   }

   public static CardsFragment newInstance(CardsHost host) {
      CardsFragment f = new CardsFragment();
      f.presenter = host;
      return f;
   }

   /**
    * Builds a new adapter instead of refreshing the old one, so selection restarts from the host's
    * preselected cards in limited mode and is empty otherwise.
    */
   public void reloadGrid() {
      setupGrid();
   }

   public ViewGroup createContentView(LayoutInflater inflater, ViewGroup group) {
      return (ViewGroup)inflater.inflate(R.layout.fragment_allcards, group, false);
   }

   public void setupContent() {
      if (this.presenter.isPicking()) {
         this.rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
      }

      this.gridView = this.rootView.findViewById(R.id.gridview);
      // gridView must be found first, since setupGrid does nothing while it is null.
      this.reloadGrid();
      this.rootView.findViewById(R.id.button1).setVisibility(View.GONE);
      this.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
      final CollectionFilterPanel fm = new CollectionFilterPanel(this.activity, this.rootView, new CollectionFilterPanel.FilterHost() {
         public FilterCriteria getFilterState() {
            return CardsFragment.this.presenter.getCollection();
         }

         public void onFilterChanged() {
            CardsFragment.this.adapter.setCards(CardsFragment.this.presenter.getAvailableCards());
            ViewHelper.setGridColumnsWithExtra(CardsFragment.this.activity, CardsFragment.this.gridView, CardsFragment.this.presenter.getCollection().getHideDuplicates());
            CardsFragment.this.adapter.notifyDataSetChanged();
         }

         public void onFilterCleared() {
         }

         // Each call returns a fresh builder from the host.
         public StatsListBuilder getFilterData() {
            return CardsFragment.this.presenter.getCardFilter();
         }
      });
      // onStop runs before the panel is built; applyState comes after the player search is set up.
      fm.onStop();
      fm.buildFilterPanel();
      fm.showPlayerSearch(this.presenter.getAllCards());
      fm.applyState();
      this.addLayoutListenerToRoot(new OnLayoutListener() {
         public void onGlobalLayout() {
            CardsFragment.runDeferred(fm);
         }
      });
   }

   public Set getSelectedCards() {
      return this.adapter.getSelectedCards();
   }

   /**
    * Columns follow the hide-duplicates flag; the adapter gets the available cards, the owned
    * squad card ids, the deck and the grid.
    */
   public void setupGrid() {
      if (this.gridView != null) {
         ViewHelper.setGridColumnsWithExtra(this.activity, this.gridView, this.presenter.getCollection().getHideDuplicates());
         this.adapter = new TradeCardAdapter(this.presenter.getAvailableCards(), this.presenter.getOwnedIds(), this.activity, this.presenter.getDeck(), this.gridView);
         if (this.presenter.isLimited()) {
            this.adapter.setSelectedCards(this.presenter.getPreselected());
         }

         this.gridView.setAdapter(this.adapter);
         this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Card card = (Card)CardsFragment.this.adapter.getItem(position);
               if (CardsFragment.this.presenter.isLimited()) {
                  Set selected = CardsFragment.this.adapter.getSelectedCards();
                  // A card already selected can always be toggled off; a new one is refused once
                  // selected plus used slots reaches the maximum. With 3 used slots, max 5 and 2
                  // selected, 2 + 3 >= 5, so a third tap shows "Max cards: 5" instead.
                  if (!selected.contains(card) && selected.size() + CardsFragment.this.presenter.getUsedSlots() >= CardsFragment.this.presenter.getMaxCards()) {
                     MessagePresenter message = MessagePresenter.ofText(CardsFragment.this.activity, "Max cards: " + CardsFragment.this.presenter.getMaxCards(), 0);
                     message.showMessage();
                  } else {
                     CardsFragment.this.adapter.toggleSelection(view, card);
                  }
               } else if (CardsFragment.this.presenter.isPicking()) {
                  CardsFragment.this.presenter.onCardPicked(card);
               }

            }
         });
      }

   }

   public interface CardsHost {
      SquadManager getDeck();

      StatsListBuilder getCardFilter();

      List getAvailableCards();

      boolean isPicking();

      FilterCriteria getCollection();

      List getPreselected();

      List getAllCards();

      void onCardPicked(Card card);

      int getMaxCards();

      int getUsedSlots();

      boolean isLimited();

      Set getOwnedIds();
   }
}
