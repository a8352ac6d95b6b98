/*
 * A tab page for the clan start screen that also serves as that screen's view logic. It creates
 * ClanStartFragment with itself as the callback target. It resolves the signed-in player, then
 * asks ClanService for the player's clan and wraps the result in ClanInfo. Navigation pushes
 * either the clan page or the clan list onto the main activity, and the shared ProClanState
 * singleton is updated or cleared to match.
 */
package com.solvenix.smoqgames26.clans;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class ClanStartPresenter implements TabPage, ClanStartFragment.ClanStartView {
    private MainActivity activity;

    /**
     * Page behavior is either fixed here or taken from PageDefaults.
     */
    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    @Override
    public boolean isEmbeddable() {
        return false;
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return ClanStartFragment.newInstance(this);
    }

    public ClanStartPresenter(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Updates the shared ProClanState singleton, so any reader of it sees this clan afterwards.
     */
    @Override
    public void showClan(ClanInfo clanInfo) {
        ProClanState.INSTANCE.updateFrom(clanInfo);
    }

    /**
     * Pushes the clan list page, with its flag set to false.
     */
    @Override
    public void createClan() {
        activity.pushFragmentVariant(new ClanListPage(activity, false));
    }

    /**
     * Empties the shared clan state before the fragment pushes the clan list.
     */
    @Override
    public void showClanList() {
        ProClanState.INSTANCE.clear();
    }

    @Override
    public void loadClanData(ViewGroup rootView, ResultCallback callback) {

        // Two asynchronous steps run in order: the player is resolved first, and only then is the
        // clan requested.
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer userData) {
                if (userData == null) {
                    // A missing player gives a null code and null clan, which the fragment shows
                    // as a network error.
                    callback.onResult(null, null);
                } else {
                    ClanService clanService = new ClanService(activity);
                    clanService.getMyClan(new ClanService.ClanDataCallback() {
                        @Override
                        public void onResult(Integer errCode, ClanData clanData) {
                            // The service's code is always passed through; a ClanInfo is built
                            // only when clan data came back, so the callback can get a non-null
                            // code with a null clan.
                            if (clanData != null) {
                                ClanInfo clanInfo = new ClanInfo(clanData);
                                callback.onResult(errCode, clanInfo);
                            } else {
                                callback.onResult(errCode, null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void joinClan(ClanInfo clanInfo) {
        activity.pushFragmentVariant(new ClanPresenter(activity, clanInfo));
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }

    /**
     * Carries the service's error code, which is nullable, and the clan, which is null when none
     * was loaded.
     */
    public interface ResultCallback {
        void onResult(Integer errCode, ClanInfo clanInfo);
    }
}
