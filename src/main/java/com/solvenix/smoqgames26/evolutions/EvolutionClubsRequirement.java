/*
 * Evolution requirement satisfied when the card belongs to any of the listed club ids. Club names
 * for the label are looked up in the app component's ClubRepository and joined with slashes.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.ClubRepository;
import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionClubsRequirement implements EvolutionRequirement {
    private final List<Integer> clubs;

    public EvolutionClubsRequirement(List<Integer> clubs) {
        this.clubs = clubs;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        ClubRepository clubs = mainActivity.getAppComponent().getClubs();

        // Builds a slash-separated list; for example, ids for clubs A and B give "A/B". An id with
        // no club still adds its separator, so A followed by an unknown id yields "A/".
        String text = "";
        for (int i=0;i<this.clubs.size();i++) {
            if(i!=0) {
                text+="/";
            }
            if(clubs.getClub(this.clubs.get(i))!=null) {
                text += clubs.getClub(this.clubs.get(i)).name;
            }
        }

        return mainActivity.getString(R.string.evo_club,text);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // Returns at the first matching id; an empty list never matches.
        for (Integer id :clubs) {
            if(inventoryCard.card.clubId==id) {
                return true;
            }
        }
        return false;
    }
}
