/*
 * Evolution requirement satisfied when the card's league id is one of the listed ids. The label
 * joins league names from the app component's LeagueRepository with slashes.
 */
package com.solvenix.smoqgames26.evolutions;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.data.LeagueRepository;
import app.core.MainActivity;
import app.cards.PackOverrides;

public class EvolutionLeagueRequirement implements EvolutionRequirement {
    private final List<Integer> leagues;

    public EvolutionLeagueRequirement(List<Integer> leagues) {
        this.leagues = leagues;
    }




    @Override
    public String getRequirementText(MainActivity mainActivity, boolean isGoalKeeper) {
        LeagueRepository leagues = mainActivity.getAppComponent().getLeagues();

        // An id with no league adds nothing but its separator, so ids for league A, an unknown
        // league and league B read "A//B".
        String text = "";
        for (int i=0;i<this.leagues.size();i++) {
            if(i!=0) {
                text+="/";
            }
            if(leagues.getLeague(this.leagues.get(i))!=null) {
                text += leagues.getLeague(this.leagues.get(i)).name;
            }
        }

        return mainActivity.getString(R.string.evo_league,text);
    }

    @Override
    public boolean isFulfilled(PackOverrides inventoryCard) {
        // Any single match returns true; an empty list means no card qualifies.
        for (Integer id :leagues) {
            if(inventoryCard.card.leagueId==id) {
                return true;
            }
        }
        return false;
    }
}
