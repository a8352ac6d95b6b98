/*
 * Pitch screen for a free-form squad: tapping a slot opens a CardsPresenter in picking mode and
 * writes the chosen card into that slot through the host. The picker hides players already in the
 * lineup, is filtered by position name for the first eleven slots, and is pushed as a new page.
 */
package app.squad4;

import app.cardactions.ValueConsumer;
import app.data.Card;
import app.squad3.SquadBenchFragment;

import com.smoqgames.smoqgames26.R;

public class ConceptSquadFragment extends SquadBenchFragment {
   protected void onSlotPicked(final int slot) {
      // The bench's horizontal scroll is saved through the host before the picker page replaces
      // this one.
      this.getCardsFragment().setSelectedIndex(this.subScroll.getScrollX());
      CardsPresenter presenter = new CardsPresenter(this.mainActivity, this.mainActivity.getFilterCriteria());
      // Slots past the starting eleven have no position to filter by.
      if (slot < 11) {
         presenter.filterBy((String)this.lineup.getTeam().positions.get(slot));
      } else {
         presenter.filterBy(null);
      }
      presenter.setIgnoredIds(this.lineup.getPlayerSet());
      // The listener captures slot, so the pick lands in the slot that was tapped; a null card
      // changes nothing.
      presenter.setPickListener(new ValueConsumer() {
         public void accept(Object value) {
            this.pick((Card)value);
         }

         public void pick(Card card) {
            if (card != null) {
               ConceptSquadFragment.this.getCardsFragment().swapSlots(slot, card.id);
            }

         }
      });
      this.mainActivity.pushFragmentVariant(presenter);
   }

   public static ConceptSquadFragment newInstance(ConceptSquadHost host) {
      ConceptSquadFragment fragment = new ConceptSquadFragment();
      fragment.setCallbacks(host);
      return fragment;
   }

   /**
    * Casts the callbacks given to newInstance; a host of another type would fail here.
    */
   public ConceptSquadHost getCardsFragment() {
      return (ConceptSquadHost)this.getCallbacks();
   }

   public void onPause() {
      // A page that the system rebuilds has no callbacks, so createContentView set no activity.
      if (this.mainActivity != null) {
         this.mainActivity.refreshTitle();
      }
      super.onPause();
   }

   protected void setupContent() {
      super.setupContent();
      this.rootView.setBackgroundResource(R.drawable.boisko_concept);
   }

   public interface ConceptSquadHost extends SquadBenchFragment.BenchCallbacks {
   }
}
