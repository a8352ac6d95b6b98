/*
 * Backs the clan create-or-edit page by giving CreateClanFragment a working ClanInfo and carrying
 * out the fragment's requests. A null clan passed to the constructor marks a new clan, which
 * starts from the player's saved badge, the default kit and two randomly chosen name parts. An
 * existing clan is copied, so edits stay off the original until saveClan copies a server result
 * back into it. Badge and kit are packed into BadgeBits and a LongPair before every ClanService
 * call and before checking for changes. Kit edits go straight into the working copy, while badge
 * edits are handed to player progress through applyBadge.
 */
package com.solvenix.smoqgames26.clans;

import androidx.fragment.app.Fragment;

import app.badge.BadgeBits;
import app.badge.BadgeHelper;
import app.core.MainActivity;
import app.kit.KitEditorController;
import app.kit.KitFactory;
import app.kit.LongPair;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import com.solvenix.smoqgames26.badgecreator.BadgeCreatorController;
import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;

public class ClanEditController implements TabPage, CreateClanFragment.ClanEditor {

    private MainActivity activity;
    /**
     * The clan as it was passed in, or null when creating. isUnchanged compares against it and
     * saveClan writes server results back into it.
     */
    private ClanInfo originalClan;
    private boolean newClan;
    /**
     * Working copy read by the page and changed by the kit editor; the constructor always assigns
     * it.
     */
    private ClanInfo clan;
    private int name1Index;
    private int name2Index;

    public ClanEditController(MainActivity activity, ClanInfo clanInfo) {
        this.activity = activity;
        this.originalClan = clanInfo;
        this.newClan = originalClan == null;

        if (newClan) {
            this.clan = new ClanInfo(BadgeHelper.loadSavedBadge(activity), KitFactory.defaultKit());
            // Each name part is an index into ClanHelper.clanNameParts; a nextInt bound of length
            // - 1 gives indices from 0 to length - 2.
            this.name1Index = activity.random.nextInt(ClanHelper.clanNameParts.length - 1);
            this.name2Index = activity.random.nextInt(ClanHelper.clanNameParts.length - 1);
        } else {
            // The copy constructor keeps edits made before saving off originalClan, which
            // isUnchanged still needs in its saved form.
            this.clan = new ClanInfo(clanInfo);
            this.name1Index = clan.name1;
            this.name2Index = clan.name2;
        }
    }

    @Override
    public boolean hasLeftPanel() {
        return PageDefaults.hasLeftPanel(this);
    }

    @Override
    public boolean hasRightPanel() {
        return PageDefaults.hasRightPanel(this);
    }

    @Override
    public boolean isTopLevel() {
        return PageDefaults.isTopLevel(this);
    }

    @Override
    public boolean matches(TabPage p1) {
        return PageDefaults.matches(this, p1);
    }

    @Override
    public Fragment createFragment() {
        return CreateClanFragment.newInstance(this);
    }

    @Override
    public boolean isNewClan() {
        return newClan;
    }

    @Override
    public ClanInfo getClan() {
        return clan;
    }

    @Override
    public void saveClan(ClanInfo clanInfo) {
        // Copying into the original object lets pages that hold that same reference see the saved
        // values, and ProClanState is then refreshed from it.
        if (originalClan != null)
            originalClan.copyFrom(clanInfo);
        ProClanState.INSTANCE.updateFrom(originalClan);
    }

    @Override
    public void openClan(ClanInfo clanInfo) {
        // Clearing the navigator first makes the clan page replace the editor instead of stacking
        // above it.
        activity.clearNavigator();
        activity.pushFragmentVariant(new ClanPresenter(activity, clanInfo));
    }

    @Override
    public void updateClan(int name1Index, int name2Index, int openIndex,
                           final ClanService.ClanUpdateCallback callback) {
        ClanService service = new ClanService(activity);
        // The request carries the badge as three bit fields and the kit as two longs taken from
        // the working copy, while the name and open indices come from the fragment's arguments
        // rather than from clan.
        BadgeBits badgeBits = BadgeHelper.toBadgeBits(clan.badge);
        LongPair kitLongs = KitFactory.toLongs(clan.kit);
        service.changeClanInfo(clan.clanId, badgeBits.infos,
                badgeBits.patternColors, badgeBits.shapeColors,
                kitLongs.first, kitLongs.second, name1Index, name2Index, openIndex,
                new ClanService.ClanUpdateCallback() {
                    @Override
                    public void onResult(Integer result, ClanData clanData) {

                        // The wrapper hands the result code and data to the caller unchanged.
                        callback.onResult(result, clanData);
                    }
                });
    }

    @Override
    public boolean isSaveable() {
        return PageDefaults.isSaveable(this);
    }

    @Override
    public CustomBadge getBadge() {
        return clan.badge;
    }

    @Override
    public CustomKit getKit() {
        return clan.kit;
    }

    @Override
    public void editKit() {
        activity.pushFragmentVariant(new KitEditorController(activity, getKit(), getBadge(), new KitEditorController.KitStore() {
            @Override
            public void save(CustomKit kit) {
                // Only the working copy gets the new kit; originalClan keeps its old kit until a
                // server result is saved.
                clan.kit = kit;
            }

            @Override
            public CustomKit createDefaultKit() {
                // This store offers no default kit, and a request for one throws with this
                // message.
                throw new RuntimeException("Empty custom clan kit!");
            }
        }));
    }

    private void applyBadge(CustomBadge badge) {
        // The badge is stored as JSON in player progress; clan.badge itself is not replaced here.
        activity.getPlayerProgress().setClanBadgeCreator(BadgeHelper.toJson(badge));
    }

    @Override
    public int getName1Index() {
        return name1Index;
    }

    @Override
    public int getName2Index() {
        return name2Index;
    }

    @Override
    public void editBadge() {
        activity.pushFragmentVariant(new BadgeCreatorController(activity, getBadge(), badge -> applyBadge(badge)));
    }

    @Override
    public void createClan(int name1Index, int name2Index, int openIndex,
                           CustomBadge badge, ClanService.ClanDataCallback callback) {
        ClanService service = new ClanService(activity);
        // The badge comes in as an argument (the fragment passes editor.getBadge()), the kit is
        // read from the working copy, and the player's display name goes with the request.
        BadgeBits badgeBits = BadgeHelper.toBadgeBits(badge);
        LongPair kitLongs = KitFactory.toLongs(getKit());
        service.createClan(badgeBits.infos,
                badgeBits.patternColors, badgeBits.shapeColors,
                kitLongs.first, kitLongs.second, name1Index, name2Index,
                activity.getPlayerDisplayName(), openIndex, callback);
    }

    @Override
    public boolean isUnchanged(int name1Index, int name2Index, int openIndex) {
        // Only reached for an existing clan, because the fragment checks isNewClan first and
        // originalClan is null for a new one. Badge and kit are compared in packed form: the badge
        // is equal when all three bit fields match and the kit when both longs match. For example,
        // changing only openIndex from 0 to 1 makes the result false.
        BadgeBits badgeBits1 = BadgeHelper.toBadgeBits(originalClan.badge);
        BadgeBits badgeBits2 = BadgeHelper.toBadgeBits(clan.badge);
        boolean badgeEquals1 = badgeBits1.patternColors == badgeBits2.patternColors &&
                badgeBits1.shapeColors == badgeBits2.shapeColors &&
                badgeBits1.infos == badgeBits2.infos;
        LongPair longs1 = KitFactory.toLongs(originalClan.kit);
        LongPair longs2 = KitFactory.toLongs(clan.kit);
        boolean kitEquals = longs1.first == longs2.first && longs1.second == longs2.second;
        return originalClan.open == openIndex && originalClan.name1 == name1Index
                && originalClan.name2 == name2Index && badgeEquals1 && kitEquals;
    }
}
