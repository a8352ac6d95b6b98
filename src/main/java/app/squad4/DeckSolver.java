/*
 * Builds one squad for a card-group template by filling slots 0 to 10 in order, greedily. Each
 * slot trial-places every candidate whose position equals the slot's label, scores it, then clears
 * the slot again; the winner is then placed for good. remaining holds the unplaced candidates and
 * feeds the fallback when no position match is accepted. build resets the squad and remaining, so
 * it can run again.
 */
package app.squad4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.data.CardGroup;
import app.data.Player;
import app.data.Summary;
import app.squad3.Squad;

public class DeckSolver {
   private Squad result;
   private CardGroup template;
   private List cards;
   private ArrayList remaining;

   public DeckSolver(CardGroup template, List cards) {
      this.cards = cards;
      this.template = template;
      this.result = new Squad(template, false);
      HashSet baseIds = new HashSet();
      Iterator iterator = cards.iterator();

      while(iterator.hasNext()) {
         Player player = (Player)iterator.next();
         baseIds.add(player.getBaseId());
      }

   }

   // Places the fitting player with the best chemistry plus rating; otherwise the first remaining player the slot accepts.
   private void fillSlot(int slot) {
      Player best = null;
      int bestScore = 0;
      int bestRating = 0;

      for (Player player : (List<Player>)this.cards) {
         // A candidate needs the slot's position label. It is skipped when setPlayer refuses it.
         if (!player.getPosition().equals(((Summary)this.template.items.get(slot)).label) || !this.result.setPlayer(slot, player)) {
            continue;
         }

         // Re-adding appends, so each trial moves the player to the end of remaining, which
         // changes the order the fallback scans.
         this.remaining.remove(player);
         int score = this.result.getChemSum() + this.result.calcRating();
         // Ties on score go to the higher player rating. Since bestScore starts at 0, a candidate
         // needs a positive score, or a score of 0 with a positive rating. Scores 80 and 80 with
         // ratings 85 then 88: the second replaces the first.
         if (bestScore >= score && (bestScore != score || bestRating >= player.getRating())) {
            this.remaining.add(player);
            this.result.clearSlot(slot);
            continue;
         }

         this.remaining.add(player);
         this.result.clearSlot(slot);
         bestRating = player.getRating();
         best = player;
         bestScore = score;
      }

      // The fallback takes the first remaining player that setPlayer accepts, whatever its
      // position; if none is accepted the slot stays empty.
      if (best == null) {
         Iterator iterator = this.remaining.iterator();

         while(iterator.hasNext()) {
            Player candidate = (Player)iterator.next();
            if (this.result.setPlayer(slot, candidate)) {
               best = candidate;
               break;
            }
         }
      } else {
         this.result.setPlayer(slot, best);
      }

      // Keeps the placed player from being picked again by a later slot's fallback.
      this.remaining.remove(best);
   }

   public Squad build() {
      this.result = new Squad(this.template, false);
      this.remaining = new ArrayList(this.cards);

      // Earlier slots choose without regard to later ones, and later scores include chemistry with
      // the players already placed.
      for(int slot = 0; slot < 11; ++slot) {
         this.fillSlot(slot);
      }

      return this.result;
   }
}
