/*
 * Builds a ready-to-use cup presenter from a cup code. It looks up the CupConfig and pulls clubs,
 * nations, player pool and squad bonuses from the activity's GameDataManager. From these it builds
 * preferences, a SquadBuilder and a name provider, and hands them to a ScoresManager. It then
 * loads the given matches into that manager and wraps it in a CupMatchPresenter. The useNations
 * flag from the config decides, here and downstream, whether team ids mean nations or clubs.
 */
package com.solvenix.smoqgames26.ucl;

import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardCollection;
import app.data.ClubLookup;
import app.data.ClubRepository;
import app.data.Nation;
import app.tournament.CupCatalog;
import app.tournament.CupConfig;
import app.tournament.CupPreferences;
import app.tournament.SquadBuilder;
import app.ui.ViewHelper;

import java.util.List;

public abstract class CupManagerFactory {
    public static CupMatchPresenter create(String code, MainActivity mainActivity, int seed, List matches) {
        // An unknown code yields a RuntimeException naming the code, so callers must pass a code
        // CupCatalog knows.
        CupConfig cupConfig = CupCatalog.instance.getCup(code);
        if (cupConfig == null) {
            throw new RuntimeException("CupManageConfig is null for code: "+code);
        }
        GameDataManager appComponent = mainActivity.getAppComponent();
        ClubLookup nations = appComponent.getNations();

        ClubRepository leagues = appComponent.getClubs();
        CardCollection playerPool = appComponent.getPlayerPool();

        CupPreferences cupPreferences = new CupPreferences(code, mainActivity);
        // This reads from the same GameDataManager as appComponent above. The squad bonus list and
        // useNations decide how squads are built.
        SquadBuilder squadBuilder = new SquadBuilder(mainActivity.getAppComponent().getPlayerPool(),mainActivity.getAppComponent().getSquadBonuses().getAll(),cupConfig.useNations);
        ScoresManager.NameProvider provider = createScoreProvider(mainActivity, nations, leagues, cupConfig.useNations);

        CupManager cupManager;
        // Every code reaches the default branch, so a ScoresManager is built for all cups, with
        // the seed driving its setup.
        switch (cupConfig.code) {
            default:
                cupManager = new ScoresManager(seed,provider,cupPreferences,squadBuilder,cupConfig);
        }
        // Rounds are loaded before the presenter exists, so its first queries already see the
        // saved matches.
        cupManager.loadRounds(matches);

        return new CupMatchPresenter(mainActivity, cupManager, playerPool,cupConfig);
    }

    /**
     * Each provider method branches on useNations. With nations, the name is the localised string
     * for nameKey, and both icon and colour return the nation code. With clubs, the name is the
     * club name, the icon is the id as text (club 42 gives "42"), and the colour is the club short
     * name.
     */
    private static ScoresManager.NameProvider createScoreProvider(MainActivity mainActivity, ClubLookup nations, ClubRepository leagues, boolean useNations) {
        return new ScoresManager.NameProvider() {
            @Override
            public String getTeamName(int team) {
                if (useNations) {
                    Nation nation = nations.getNation(team);
                    return new ViewHelper(mainActivity).getStringOrThrow(nation.nameKey);
                } else {
                    return leagues.getClub(team).name;
                }
            }
            @Override
            public String getTeamIcon(int team) {
                if (useNations) {
                    Nation nation = nations.getNation(team);
                    return nation.code;
                } else {
                    return String.valueOf(team);
                }
            }
            @Override
            public String getTeamColor(int team) {
                if (useNations) {
                    Nation nation = nations.getNation(team);
                    return nation.code;
                } else {
                    return leagues.getClub(team).shortName;
                }
            }
        };
    }
}
