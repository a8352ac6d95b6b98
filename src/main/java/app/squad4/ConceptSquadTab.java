/*
 * Controller for one editable concept squad stored under the key conceptSquad. It starts from
 * empty squad info, builds its squad from the stored ids and the current formation, and saves each
 * pick with setSquadSlot.
 */
package app.squad4;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.core.MainActivity;
import app.sbc.SbcSquadInfo;
import app.squad3.BaseSquadController;
import app.squad3.Squad;
import app.squad3.SquadFactory;
import com.solvenix.smoqgames26.ui.TabPage;

public class ConceptSquadTab extends BaseSquadController implements TabPage, ConceptSquadFragment.ConceptSquadHost {
   public ConceptSquadTab(MainActivity activity) {
      super(activity, createSquadInfo());
      this.activity = activity;
   }

   private static SbcSquadInfo createSquadInfo() {
      SbcSquadInfo info;
      (info = new SbcSquadInfo()).name = "conceptSquad";
      info.players = new ArrayList();
      return info;
   }

   public Fragment createFragment() {
      return ConceptSquadFragment.newInstance(this);
   }

   public String getTeamKey() {
      return "conceptSquad";
   }

   public boolean isBuilderMode() {
      return true;
   }

   public Squad buildSquad() {
      return SquadFactory.createFromIds(this.squadState.getSquadBonuses().findByName(this.formationName), this.loadPlayers(), this.squadState.getCardManager(), true);
   }

   public boolean isEditable() {
      return true;
   }

   /**
    * Writes cardId into the given slot of the stored conceptSquad.
    */
   public void swapSlots(int slot, int cardId) {
      this.storage.setSquadSlot(this.getTeamKey(), slot, cardId);
   }
}
