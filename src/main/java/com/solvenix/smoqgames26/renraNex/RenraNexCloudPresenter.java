/*
 * Connects the search fragment to cloud loading. createFragment hands this presenter to the
 * fragment as its host, and startSearch reports back through ClaimCallback. Before any cloud call,
 * startSearch waits for the signed-in player and then fetches the card and the clan together. A
 * successful load updates the static cloudLoaded flag and the shared ProClanState singleton, and
 * onOpponentFound and onSearchCancelled then swap in the edit or the load presenter.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.clans.ProClanState;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import signin.GamesBaseActivity.PlayerCallback;
import signin.SignedInPlayer;

import app.core.MainActivity;

/**
 * Tab page that loads the signed-in player's pro player card and clan from the cloud. It opens the
 * edit screen when a card is found and the load screen when the search is cancelled, each in its
 * own place, so Back leaves the pro player.
 */
public class RenraNexCloudPresenter implements TabPage, RenraNexSearchFragment.RenraNexSearchHost {

    private MainActivity activity;
    /**
     * Static, so it is shared by every instance and outlives this page; this class only ever sets
     * it to true, after a card has been built from a cloud result.
     */
    public static boolean cloudLoaded = false;

    public RenraNexCloudPresenter(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean showsBottomBar() {
        return PageDefaults.showsBottomBar(this);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isSamePage(TabPage other) {
        return PageDefaults.isSamePage(this, other);
    }

    @Override
    public Fragment createFragment() {
        // Passing this presenter as the fragment's host is how the fragment reaches
        // onOpponentFound, onSearchCancelled and startSearch.
        return RenraNexSearchFragment.newInstance(this);
    }

    @Override
    public void onOpponentFound(RenraNexCard renraNexCard) {
        activity.replaceFragment(new RenraNexEditPresenter(activity, renraNexCard));
    }

    @Override
    public void onSearchCancelled() {
        activity.replaceFragment(new RenraNexLoadPresenter(activity));
    }

    /**
     * The callback gets one of three shapes: (null, null) when no player is signed in, (error,
     * card) when the cloud returned a result, and (error, null) otherwise.
     */
    @Override
    public void startSearch(final ViewGroup container, final ClaimCallback callback) {
        activity.getFirebasePlayer(new PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                // Without a signed-in player no cloud request is made, and the all-null result
                // tells the caller there is nothing to load.
                if (player == null) {
                    callback.onResult(null, null);
                } else {
                    new RenraNexCloudFunDao(activity).getRenraNexWithClan(
                            new RenraNexCloudFunDao.RenraNexClanCallback() {
                                @Override
                                public void onResult(Integer error, RenraNexCloudFunDao.RenraNexResult result, RenraNexCloudFunDao.RenraNexClanResult clanResult) {
                                    if (result != null) {
                                        // The card is built before the flag and the clan state are
                                        // set, so if building it throws, neither changes and the
                                        // callback is not called.
                                        RenraNexCard card = RenraNexCardFactory.fromCloudResult(activity, container, result);
                                        cloudLoaded = true;
                                        ProClanState.INSTANCE.setClanResult(clanResult);
                                        // error is passed on even when a card was built, so the
                                        // caller sees both.
                                        callback.onResult(error, card);
                                    } else {
                                        // error is an Integer, so it is checked for null before
                                        // comparing with 1, which would otherwise unbox null and
                                        // throw. Only code 1 wipes the local card and the clan
                                        // state; any other error keeps local data and just reports
                                        // no card.
                                        if (error != null && error == 1) {
                                            RenraNexCardFactory.clearLocal(activity, container);
                                            ProClanState.INSTANCE.clear();
                                        }
                                        callback.onResult(error, null);
                                    }
                                }
                            });
                }
            }

        });
    }

    @Override
    public boolean showsTopBar() {
        return PageDefaults.showsTopBar(this);
    }


    /**
     * error may be null, and card is null whenever no cloud result was found.
     */
    public interface ClaimCallback {
        void onResult(Integer error, RenraNexCard card);
    }

}
