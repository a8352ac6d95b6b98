/*
 * Builds Squad instances from id lists, filling the slot whose index matches each position in the
 * list. The id -1 stands for a card supplied by the caller or the manager. Other ids are looked up
 * through the manager, and ids that resolve to nothing leave their slot empty. createFromContext
 * reads the saved formation and lineup and hands them to createFromClub.
 */
package app.squad3;

import java.util.Iterator;
import java.util.List;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;
import app.core.DataParser;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.data.Card;
import app.data.CardGroup;
import app.data.Player;

public abstract class SquadFactory {
    /**
     * slotIndex advances for every id, found or not, so list position i always fills slot i.
     * setPlayer's result is ignored, so with duplicates disallowed by default a repeated base card
     * is silently left out.
     */
    public static Squad createFromIds(CardGroup team, List ids, SquadManager manager, boolean allowAnyClub) {
        Squad squad = new Squad(team, allowAnyClub);
        int slotIndex = 0;
        for (int i = 0; i < ids.size(); i++) {
            Card card = manager.getCardCollection().findCard((Integer) ids.get(i));
            if (card != null) {
                Player player = DataParser.toSquadPlayer(card, 0, true);
                squad.setPlayer(slotIndex, player);
            }
            slotIndex++;
        }
        return squad;
    }

    /**
     * Duplicates are configured before filling so that setPlayer applies the setting. An id of -1
     * places selectedCard in that slot, and the chemistry style is set last because only scoring
     * reads it.
     */
    public static Squad createWithCard(CardGroup team, List ids, SquadManager manager, boolean allowAnyClub, boolean allowDuplicates, Card selectedCard, int chemStyleId) {
        Squad squad = new Squad(team, allowAnyClub);
        squad.setAllowDuplicates(allowDuplicates);
        int slotIndex = 0;
        for (int i = 0; i < ids.size(); i++) {
            Integer rawId = (Integer) ids.get(i);
            if (rawId.intValue() == -1) {
                Player player = CardViewHelper.buildCardDataWithLevel(manager, selectedCard, 0, true);
                squad.setPlayer(slotIndex, player);
            } else {
                Card card = manager.getCardCollection().findCard(rawId);
                if (card != null) {
                    Player player = CardViewHelper.buildCardDataWithLevel(manager, card, 0, true);
                    squad.setPlayer(slotIndex, player);
                }
            }
            slotIndex++;
        }
        squad.setChemStyle(ChemStyles.forId(chemStyleId));
        return squad;
    }

    public static Squad createFromClub(CardGroup team, List positions, SquadManager manager, boolean allowAnyClub, boolean allowDuplicates) {
        Squad squad = new Squad(team, allowAnyClub);
        squad.setAllowDuplicates(allowDuplicates);
        int slotIndex = 0;
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            Integer rawId = (Integer) it.next();
            // -1 takes the manager's selected card and is skipped when none is selected; other ids
            // resolve through getSlotById and leave the slot empty when unmatched.
            if (rawId != null && rawId.intValue() == -1) {
                Card selected = manager.getSelectedCard();
                if (selected != null) {
                    Player player = CardViewHelper.buildCardDataWithLevel(manager, selected, -1, false);
                    squad.setPlayer(slotIndex, player);
                }
            } else {
                PackOverrides slot = manager.getSlotById(rawId);
                if (slot != null) {
                    Player player = DataParser.toPlayerRecord(slot);
                    squad.setPlayer(slotIndex, player);
                }
            }
            slotIndex++;
        }
        return squad;
    }

    /**
     * Builds from the saved formation and lineup with duplicates and any-club both disabled, and
     * sets no chemistry style.
     */
    public static Squad createFromContext(MainActivity activity) {
        SaveState save = activity.getPlayerProgress();
        GameDataManager dm = activity.getAppComponent();
        CardGroup team = dm.getSquadBonuses().find(save.getFormation(""));
        List positions = save.getSquad("");
        SquadManager manager = dm.getCardManager();
        return createFromClub(team, positions, manager, false, false);
    }
}
