/*
 * Restricts an evolution to cards whose nation id appears in a given list. The requirement text
 * looks up each id's nation name, joins the names with slashes and inserts them into the
 * evo_nation string.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.ClubLookup;
import app.data.Nation;

import app.core.MainActivity;

import app.cards.PackOverrides;

import app.ui.ViewHelper;

public class EvolutionNationsRequirement implements EvolutionRequirement {
    private final List<Integer> nations;

    public EvolutionNationsRequirement(List<Integer> nations) {
        this.nations = nations;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity, boolean showDetail) {
        ClubLookup cardLookup = mainActivity.getAppComponent().getNations();
        ViewHelper viewHelper = new ViewHelper(mainActivity);
        String positionsText = "";
        // An id with no matching nation adds no name, but its separator is still added. For
        // example, ids [A, unknown, C] give "A//C".
        for (int i = 0; i < nations.size(); i++) {
            if (i != 0) {
                positionsText += "/";
            }
            Nation nation = cardLookup.getNation(nations.get(i));
            if (nation != null) {
                positionsText += viewHelper.getStringOrThrow(nation.nationName);
            }
        }
        return mainActivity.getString(R.string.evo_nation, positionsText);
    }

    @Override
    public boolean isFulfilled(PackOverrides packOverrides) {
        // The first matching id accepts the card, and an empty list rejects every card.
        for (Integer n : nations) {
            if (packOverrides.card.nationId == n)
                return true;
        }
        return false;
    }


}
