/*
 * Holds one process-wide summary of the player's clan in RenraNexClanResult form. updateFrom
 * rebuilds it from a ClanInfo, and clear sets it to null.
 */
package com.solvenix.smoqgames26.clans;

import app.badge.BadgeBits;
import app.badge.BadgeHelper;
import com.solvenix.smoqgames26.renraNex.RenraNexCloudFunDao;

public class ProClanState {

    /**
     * Shared instance, refreshed by ClanPresenter.updateClan whenever the clan changes.
     */
    public static ProClanState INSTANCE = new ProClanState();

    private RenraNexCloudFunDao.RenraNexClanResult clanResult;

    public ProClanState() {
    }

    public void clear() {
        clanResult = null;
    }

    public RenraNexCloudFunDao.RenraNexClanResult getClanResult() {
        return clanResult;
    }

    public void setClanResult(RenraNexCloudFunDao.RenraNexClanResult clanResult) {
        this.clanResult = clanResult;
    }

    public void updateFrom(ClanInfo clanInfo) {
        if (clanInfo == null) {
            clear();
            return;
        }

        // The badge is split into BadgeBits, and its three parts are stored as separate fields.
        // Only the two names, the badge, and the second and third upgrade levels are copied.
        BadgeBits badgeBits = BadgeHelper.toBadgeBits(clanInfo.badge);

        clanResult = new RenraNexCloudFunDao.RenraNexClanResult();
        clanResult.clanName1 = clanInfo.name1;
        clanResult.clanName2 = clanInfo.name2;
        clanResult.clanBadge1 = badgeBits.infos;
        clanResult.clanBadge2 = badgeBits.patternColors;
        clanResult.clanBadge3 = badgeBits.shapeColors;
        clanResult.clanUpg2Lvl = clanInfo.upgrade2Lvl;
        clanResult.clanUpg3Lvl = clanInfo.upgrade3Lvl;
    }
}
