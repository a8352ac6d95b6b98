/*
 * Builds each game preference store once from the same Context and registers it with the
 * PrefsGroup base under a short key, then exposes the stores through getters. The stores are
 * registered in the order written in the constructor. All fields are assigned only in the
 * constructor, so callers share these instances for the life of this object.
 */
package app.core;

import android.content.Context;

import com.solvenix.smoqgames26.match.MatchPreferences;

import app.prefs.CccManager;
import app.prefs.PrefsGroup;
import renranex.parts.InventoryData;

public class GameManagers extends PrefsGroup {

    private SeasonStore seasonManager;
    private SecondaryPrefs dmManager;
    private GameStatsPrefs fcManager;
    private DraftStore drConvManager;
    private CccManager cccManager;
    private FormPrefs ppManager;
    private CareerPrefs dbManager;
    private MatchPreferences msManager;
    private InventoryData proManager;
    private UserPrefs ksdManager;

    /**
     * The register key need not match the field name: ksdManager is registered as "ksh". The
     * CareerPrefs instance is registered but has no getter.
     */
    public GameManagers(Context context) {
        super(context);
        seasonManager = new SeasonStore(context);
        register("season", seasonManager);
        dmManager = new SecondaryPrefs(context);
        register("dm", dmManager);
        fcManager = new GameStatsPrefs(context);
        register("fc", fcManager);
        drConvManager = new DraftStore(context);
        register("dr_conv", drConvManager);
        ppManager = new FormPrefs(context);
        register("pp", ppManager);
        dbManager = new CareerPrefs(context);
        register("db", dbManager);
        cccManager = new CccManager(context);
        register("ccc", cccManager);
        ksdManager = new UserPrefs(context);
        register("ksh", ksdManager);
        msManager = new MatchPreferences(context);
        register("ms", msManager);
        proManager = new InventoryData(context);
        register("pro", proManager);
    }

    public CccManager getCccManager() {
        return cccManager;
    }

    public UserPrefs getKsdManager() {
        return ksdManager;
    }

    public DraftStore getDrConvManager() {
        return drConvManager;
    }

    public SecondaryPrefs getDmManager() {
        return dmManager;
    }

    public GameStatsPrefs getFcManager() {
        return fcManager;
    }

    public MatchPreferences getMsManager() {
        return msManager;
    }

    public FormPrefs getPpManager() {
        return ppManager;
    }

    public InventoryData getProManager() {
        return proManager;
    }

    public SeasonStore getSeasonManager() {
        return seasonManager;
    }
}
