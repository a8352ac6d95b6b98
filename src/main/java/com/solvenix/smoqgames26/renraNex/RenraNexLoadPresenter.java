package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

import renranex.parts.InventoryData;
import renranex.parts.RenraNexData;

/**
 * Page of the look editor: it creates a pro player when the cloud has none, and changes the look
 * of the existing one. Saving sends the card to the cloud and puts the edit screen with the
 * card the server returns in place of the edit screen below it, if any.
 */
public class RenraNexLoadPresenter implements TabPage, RenraNexLoadFragment.Host {

    private final MainActivity activity;

    public RenraNexLoadPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return RenraNexLoadFragment.newInstance(this);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * The current pro player, or a new default man.
     */
    @Override
    public RenraNexCard getStartCard() {
        RenraNexCard card = activity.getAppComponent().getCardManager().getRenraNex();
        if (card != null) {
            RenraNexData data = card.getRenraNexData();
            return new RenraNexCard(card.ovr, card.sho, data.colors, data.parts1, data.parts2, data.infos);
        }
        RenraNexData data = RenraNexCard.createDefaultBuilder(true).build();
        return new RenraNexCard(45, 0, data.colors, data.parts1, data.parts2, data.infos);
    }

    @Override
    public void save(ViewGroup rootView, RenraNexCard card, SaveCallback callback) {
        InventoryData inventory = activity.getAppComponent().getTracker().getProManager();
        new RenraNexCloudFunDao(activity).saveRenraNex(card.getRenraNexData(), inventory.getStats(), (ok, result) -> {
            if (ok == null || !ok || result == null) {
                callback.onSaved(ok);
                return;
            }
            RenraNexCard saved = RenraNexCardFactory.fromCloudResult(activity, rootView, result);
            RenraNexCloudPresenter.cloudLoaded = true;
            callback.onSaved(true);
            activity.popNavigator();
            activity.replaceFragment(new RenraNexEditPresenter(activity, saved));
        });
    }

    public interface SaveCallback {
        /**
         * ok is null when offline or failed, false when the server refused the card.
         */
        void onSaved(Boolean ok);
    }
}
