/*
 * Shows the clan's four upgrades and lets a leader or co-leader buy the next level of one.
 * setupContent takes the ClanInfo from the host, sets up the points bar and calls refreshUpgrades,
 * which binds each row from the tables in getUpgrades and the matching upgradeNLvl field. Tapping
 * a row below its max opens an UpgradeDialogView in a full-screen dialog, and upgradePending lets
 * only one such dialog open at a time. Confirming goes through the host's upgrade call, and on
 * success the result callback rebinds the rows. The host must be supplied through newInstance
 * before setupContent runs.
 */
package com.solvenix.smoqgames26.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

public class ClanUpgradesFragment extends BaseFragment {
    /**
     * Each value carries the string that describes the bonus; getBonusText formats it with the
     * level's number when the bonus has a levels table.
     */
    public enum ClanBonusType {
        BETTER_PACKS(R.string.clan_bonus_better_packs),
        PRO_EXP(R.string.clan_bonus_pro_exp),
        PRO_POINTS(R.string.clan_bonus_pro_points),
        MATCH_UPGRADE(R.string.clan_bonus_match_upgrade),
        PLAYER_SLOTS(R.string.clan_bonus_player_slots),
        MATCH_INCOME(R.string.clan_bonus_match_income);

        int descResID;

        ClanBonusType(int descResID) {
            this.descResID = descResID;
        }
    }

    /**
     * levels is indexed by upgrade level, from 0 up to the max; null means the description takes
     * no number.
     */
    public static class BonusInfo {
        ClanBonusType bonusType;
        public int[] levels;
    }

    /**
     * costs[k] is the price shown while the upgrade is at level k, and costs.length is the max
     * level; a null bonus2 gives empty text.
     */
    public static class UpgradeInfo {
        int nameResId;
        int iconResId;
        int[] costs;

        public ClanUpgradesFragment.BonusInfo bonus1;
        ClanUpgradesFragment.BonusInfo bonus2;
    }

    public interface ClanUpgradeHost {
        void onClanInfoUpdated(ClanInfo clanInfo);

        ClanInfo getClanInfo();

        /**
         * upgradeId is the 1-based row number (row index plus one), and currentLvl is the level
         * before buying; the callback gets a result code and the updated ClanInfo.
         */
        void upgrade(String clanId, int upgradeId, int currentLvl, ClanPresenter.ClanResultCallback callback);
    }

    ClanUpgradeHost host;
    ClanInfo clanInfo;
    private TextView pointsText;
    /**
     * Set when the upgrade dialog opens and cleared by its dismiss listener, so repeated taps
     * cannot stack dialogs.
     */
    private boolean upgradePending;

    /**
     * Picks the text for one bonus at level i. With a levels table the description is formatted
     * with levels[i]; without one it is used as is; a null bonus gives an empty string. Example:
     * the coach upgrade at level 3 formats with levels[3] = 6.
     */
    final String getBonusText(int i, BonusInfo bonusInfo) {
        if (bonusInfo != null && bonusInfo.levels != null) {
            return this.activity.getString(bonusInfo.bonusType.descResID, new Object[]{ Integer.valueOf(bonusInfo.levels[i])});
        } else {
            return bonusInfo != null ? this.activity.getString(bonusInfo.bonusType.descResID) : "";
        }
    }

    /**
     * Rebuilds the table on every call. List order decides which upgradeNLvl field and upgradeId
     * each entry pairs with, so reordering would send the wrong id. Each upgrade has 10 costs, so
     * levels run 0 to 10, and the 21-entry bonus tables still cover level + 1 in the dialog. The
     * packs entry has no levels, so its text carries no number, and no entry sets bonus2.
     */
    public static List getUpgrades() {
        List linkedList = new ArrayList();
        ClanUpgradesFragment.UpgradeInfo upgradeInfo = new ClanUpgradesFragment.UpgradeInfo();
        upgradeInfo.nameResId = R.string.clan_upgrade_stadium;
        upgradeInfo.iconResId = R.drawable.stadion;
        upgradeInfo.costs = new int[]{60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        ClanUpgradesFragment.BonusInfo bonusInfo = new ClanUpgradesFragment.BonusInfo();
        bonusInfo.bonusType = ClanUpgradesFragment.ClanBonusType.PLAYER_SLOTS;
        bonusInfo.levels = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        upgradeInfo.bonus1 = bonusInfo;
        linkedList.add(upgradeInfo);
        upgradeInfo = new ClanUpgradesFragment.UpgradeInfo();
        upgradeInfo.nameResId = R.string.clan_upgrade_coach;
        upgradeInfo.iconResId = R.drawable.clan_trainer;
        upgradeInfo.costs = new int[]{60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        bonusInfo = new ClanUpgradesFragment.BonusInfo();
        bonusInfo.bonusType = ClanUpgradesFragment.ClanBonusType.PRO_EXP;
        bonusInfo.levels = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
        upgradeInfo.bonus1 = bonusInfo;
        linkedList.add(upgradeInfo);
        upgradeInfo = new ClanUpgradesFragment.UpgradeInfo();
        upgradeInfo.nameResId = R.string.clan_upgrade_fans;
        upgradeInfo.iconResId = R.drawable.clan_fans;
        upgradeInfo.costs = new int[]{60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        bonusInfo = new ClanUpgradesFragment.BonusInfo();
        bonusInfo.bonusType = ClanUpgradesFragment.ClanBonusType.PRO_POINTS;
        bonusInfo.levels = new int[]{0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
        upgradeInfo.bonus1 = bonusInfo;
        linkedList.add(upgradeInfo);
        upgradeInfo = new ClanUpgradesFragment.UpgradeInfo();
        upgradeInfo.nameResId = R.string.clan_upgrade_packs;
        upgradeInfo.iconResId = R.drawable.cards_transfers;
        upgradeInfo.costs = new int[]{60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        bonusInfo = new ClanUpgradesFragment.BonusInfo();
        bonusInfo.bonusType = ClanUpgradesFragment.ClanBonusType.BETTER_PACKS;
        upgradeInfo.bonus1 = bonusInfo;
        linkedList.add(upgradeInfo);
        return linkedList;
    }

    /**
     * Binds one row for current level i and row index i2, with a title such as "Name (3/10)".
     * Below the max, the row shows the price costs[i] and the points icon, so level 0 shows 60; at
     * level 10 it shows the max-level text and hides the icon.
     */
    private void bindUpgradeRow(final int i, final int i2, ViewGroup viewGroup) {
        final ClanUpgradesFragment.UpgradeInfo upgradeInfo = (ClanUpgradesFragment.UpgradeInfo) getUpgrades().get(i2);
        final TextView textView = (TextView) viewGroup.findViewById(R.id.name);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.image);
        boolean z = false;
        textView.setText(this.activity.getString(upgradeInfo.nameResId) + " (" + i + "/" + upgradeInfo.costs.length + ")");
        imageView.setImageResource(upgradeInfo.iconResId);
        ((TextView) viewGroup.findViewById(R.id.bonus1)).setText(getBonusText(i, upgradeInfo.bonus1));
        ((TextView) viewGroup.findViewById(R.id.bonus2)).setText(getBonusText(i, upgradeInfo.bonus2));
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.value);
        ImageView imageView2 = (ImageView) viewGroup.findViewById(R.id.icon);
        if (i < upgradeInfo.costs.length) {
            z = true;
        }
        if (z) {
            textView2.setText(String.valueOf(upgradeInfo.costs[i]));
            imageView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setText(this.activity.getString(R.string.max_level, i));
            imageView2.setVisibility(View.GONE);
        }
        final boolean z2 = z;
        // The listener keeps this call's level and row, so the row must be rebound after the level
        // changes; on a maxed row a tap only shows a toast.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (z2) {
                    showUpgradeDialog(upgradeInfo, i, i2);
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.clan_upgrade_max));
                }
            }
        });
    }

    /**
     * Reads levels and points from the clanInfo taken in setupContent, not from a new
     * host.getClanInfo() call, and binds rows 0 to 3 in the order getUpgrades lists them.
     */
    final void refreshUpgrades() {
        showPoints(this.clanInfo.clanPoints);
        ClanInfo clanInfo = this.clanInfo;
        int i = clanInfo.upgrade1Lvl;
        int i2 = clanInfo.upgrade2Lvl;
        int i3 = clanInfo.upgrade3Lvl;
        int i4 = clanInfo.upgrade4Lvl;
        bindUpgradeRow(i, 0, (ViewGroup) this.rootView.findViewById(R.id.upgrade1));
        bindUpgradeRow(i2, 1, (ViewGroup) this.rootView.findViewById(R.id.upgrade2));
        bindUpgradeRow(i3, 2, (ViewGroup) this.rootView.findViewById(R.id.upgrade3));
        bindUpgradeRow(i4, 3, (ViewGroup) this.rootView.findViewById(R.id.upgrade4));
    }

    private void clearUpgradePending() {
        this.upgradePending = false;
    }

    /**
     * This is the only place host is set, and setupContent calls into host, so the fragment needs
     * to be created here.
     */
    public static ClanUpgradesFragment newInstance(ClanUpgradeHost host) {
        ClanUpgradesFragment fragment = new ClanUpgradesFragment();
        fragment.host = host;
        return fragment;
    }

    private void showPoints(int i) {
        this.pointsText.setText(ViewHelper.formatInt(i));
    }

    /**
     * Does nothing while a dialog is pending; the flag stays set until the dialog's dismiss
     * listener runs.
     */
    private void showUpgradeDialog(UpgradeInfo upgradeInfo, int i, int i2) {
        if (!this.upgradePending) {
            this.upgradePending = true;
            final ClanUpgradesFragment fragment = this;
            FullScreenDialog.showIn(this, new UpgradeDialogView(this, upgradeInfo, i, i2)).setDismissListener(() -> fragment.clearUpgradePending());
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.clan_upgrades_fragment, viewGroup, false);
    }

    @Override
    public void setupContent() {
        // pointsText must be found before refreshUpgrades runs, because showPoints writes to it.
        this.clanInfo = this.host.getClanInfo();
        ViewGroup viewGroup = (ViewGroup) this.rootView.findViewById(R.id.points_top_bar);
        this.pointsText = (TextView) viewGroup.findViewById(R.id.suchCoinsCount);
        ((ImageView) viewGroup.findViewById(R.id.suchCoinsIco)).setImageResource(R.drawable.po_points);
        refreshUpgrades();
    }
}
