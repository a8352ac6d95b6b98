/*
 * Tries every card group in the pool as a template, runs a greedy DeckSolver on the same
 * candidates for each, and keeps the squad with the highest total rating. Only a strictly higher
 * rating replaces the current best, so on a tie the group met first wins. Returns null when the
 * pool has no groups.
 */
package app.squad4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.data.CardGroup;
import app.data.CardRepository;
import app.squad3.Squad;

public class DeckBuilder {
   public CardRepository pool;
   public DeckBuilderConfig config;

   public DeckBuilder(CardRepository pool, DeckBuilderConfig config) {
      this.pool = pool;
      this.config = config;
   }

   private Squad solveOne(DeckSolver solver) {
      Squad squad = solver.build();
      if (squad != null) {
         for(int slot = 0; slot < 11; ++slot) {
            squad.getPlayer(slot);
         }
      }

      return squad;
   }

   public Squad bestDeck(Collection candidates) {
      // One copy is shared by every solver; each build copies it again for its remaining list.
      ArrayList cards = new ArrayList(candidates);
      Squad best = null;
      Iterator iterator = this.pool.getGroups().values().iterator();

      while(iterator.hasNext()) {
         CardGroup group = (CardGroup)iterator.next();
         DeckSolver solver = new DeckSolver(group, cards);
         Squad squad;
         if ((squad = this.solveOne(solver)) != null) {
            if (best == null || best.getTotalRating() < squad.getTotalRating()) {
               best = squad;
            }

            squad.getChemSum();
            squad.calcRating();
         }
      }

      return best;
   }
}
