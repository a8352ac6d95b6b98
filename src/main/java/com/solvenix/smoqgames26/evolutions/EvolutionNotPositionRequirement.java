/*
 * Excludes cards that can play any listed position, checking both the card's main position and its
 * alternative positions. The constructor throws a RuntimeException for any entry not in
 * Squad.ALL_POSITIONS. The text joins position display names with slashes into evo_pos_not.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;

import app.squad3.Squad;

import app.cards.PackOverrides;

import app.ui.ViewHelper;

public class EvolutionNotPositionRequirement implements EvolutionRequirement {
    public final List<String> positions;

    public EvolutionNotPositionRequirement(List<String> positions) {
        // Validation happens at construction, so bad position data fails when the requirement is
        // built rather than when a card is checked.
        for (String p : positions) {
            if (!Squad.ALL_POSITIONS.contains(p)) {
                throw new RuntimeException("EvolutionNotPositionRequirement wrong position!");
            }
        }
        this.positions = positions;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity, boolean showDetail) {
        ViewHelper viewHelper = new ViewHelper(mainActivity);
        String positionsText = "";
        for (int i = 0; i < positions.size(); i++) {
            if (i != 0) {
                positionsText += "/";
            }
            positionsText += viewHelper.getPositionName(positions.get(i));
        }
        return mainActivity.getString(R.string.evo_pos_not, positionsText);
    }

    @Override
    public boolean isFulfilled(PackOverrides packOverrides) {
        for (String p : positions) {
            // One hit on either the main or an alternative position disqualifies the card. An
            // empty list accepts every card.
            if (packOverrides.card.position.equals(p) || packOverrides.card.altPositions.contains(p))
                return false;
        }
        return true;
    }


}
