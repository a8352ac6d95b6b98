/*
 * Static helpers that build a RenraNexCard from a RenraNexResult. store saves it in the pro
 * preferences together with the points, experience, inventory words and six skill trees, then puts
 * its squad card in the card manager. pushCard sends the local card and inventory to the server
 * and applies the returned result through the same path. clearLocal removes the pro player.
 */
package com.solvenix.smoqgames26.renraNex;

import android.util.Log;
import android.view.ViewGroup;

import app.cards.SquadManager;
import app.core.GameDataManager;
import app.core.MainActivity;
import renranex.parts.InventoryData;

/**
 * Turns the server's pro player answers into the local state: the card in the squad and the
 * points, experience and inventory in the pro preferences.
 */
public abstract class RenraNexCardFactory {

    public static RenraNexCard createCard(MainActivity activity, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        // Only the rating, colours, parts and infos come from the answer; the activity and
        // container are not used, and sho is 0.
        return new RenraNexCard(result.ovr, 0, result.colors, result.parts1, result.parts2, result.infos);
    }

    /**
     * Builds the card from the answer and makes it the local pro player.
     */
    public static RenraNexCard fromCloudResult(MainActivity activity, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        RenraNexCard card = createCard(activity, container, result);
        store(activity, card, result);
        return card;
    }

    public static void applyRenraNexResult(MainActivity activity, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        // A null result changes nothing.
        if (result != null) {
            fromCloudResult(activity, container, result);
        }
    }

    public static void show(MainActivity activity, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        // show and showReward each do exactly what applyRenraNexResult does.
        applyRenraNexResult(activity, container, result);
    }

    public static void showReward(MainActivity activity, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        applyRenraNexResult(activity, container, result);
    }

    /**
     * Drops the local pro player.
     */
    public static void clearLocal(MainActivity activity, ViewGroup container) {
        GameDataManager appComponent = activity.getAppComponent();
        appComponent.getTracker().getProManager().setRenraNex(null);
        SquadManager cardManager = appComponent.getCardManager();
        // The selected card is cleared only when it is a pro player card; any other selection is
        // kept.
        if (cardManager.getSelectedCard() != null && cardManager.getSelectedCard().renraNex != null) {
            cardManager.setSelectedCard(null);
        }
    }

    /**
     * Saves the card's look and the inventory to the cloud; a changed card the server accepts
     * comes back and is applied.
     */
    public static void pushCard(final MainActivity activity, int groupId, RenraNexCard card) {
        InventoryData inventory = activity.getAppComponent().getTracker().getProManager();
        new RenraNexCloudFunDao(activity).saveRenraNex(card.getRenraNexData(), inventory.getStats(),
                new RenraNexCloudFunDao.SaveRenraNexCallback() {
                    @Override
                    public void onResult(Boolean ok, RenraNexCloudFunDao.RenraNexResult renraNexResult) {
                        // A null or false answer is only logged with the group id, and nothing
                        // local changes.
                        if (ok == null || !ok) {
                            Log.i("smok", "saveRenraNex not saved, group " + groupId);
                        } else {
                            // Applied without a container.
                            applyRenraNexResult(activity, null, renraNexResult);
                        }
                    }
                });
    }

    private static void store(MainActivity activity, RenraNexCard card, RenraNexCloudFunDao.RenraNexResult result) {
        GameDataManager appComponent = activity.getAppComponent();
        InventoryData inventory = appComponent.getTracker().getProManager();
        inventory.setRenraNex(card);
        inventory.setPoints(result.points);
        inventory.setExp(result.exp);
        inventory.setStats(result.inventoryParts1, result.inventoryParts2);
        long[] skillTrees = {result.skillTree1, result.skillTree2, result.skillTree3, result.skillTree4, result.skillTree5, result.skillTree6};
        // Branches are numbered 1 to 6, so skillTree1 goes to branch 1.
        for (int branch = 1; branch <= skillTrees.length; branch++) {
            inventory.setSkillTree(branch, skillTrees[branch - 1]);
        }
        // Built with the activity, so the squad card's name comes from the pro_player string.
        appComponent.getCardManager().setSelectedCard(card.toCard(activity, appComponent.getClubs(), appComponent.getLeagues()));
    }
}
