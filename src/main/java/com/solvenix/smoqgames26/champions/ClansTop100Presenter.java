/*
 * Page that creates ClansTop100Fragment and acts as its host, keeping the list scroll state and
 * the loaded table between fragment instances. requestTop100 answers from the cache when it is
 * set. Otherwise it makes sure the player is signed in, gets the signed-in player and fetches the
 * table through ChampionsApi. Each failure path gives the callback null, and only a non-null
 * result is cached.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

/**
 * Top 100 clans table in FutChampions; the loaded result is cached.
 */
public class ClansTop100Presenter implements TabPage, ClansTop100Fragment.Top100Host {
    private MainActivity host;
    /**
     * State handed in when the fragment stops and handed back when it shows its list.
     */
    private Parcelable savedState;
    /**
     * Null until the first successful fetch and never cleared here, so later requests reuse it for
     * as long as this page object lives.
     */
    private ClansTop100Response cachedTop100;


    public ClansTop100Presenter(MainActivity host) {
        this.host = host;
    }


    @Override
    public boolean isLoading() {
        return PageDefaults.isLoading(this);
    }

    @Override
    public boolean isOnMarket() {
        return PageDefaults.isOnMarket(this);
    }

    @Override
    public boolean isSelling() {
        return PageDefaults.isSelling(this);
    }

    @Override
    public boolean addListener(TabPage listener) {
        return PageDefaults.addListener(this, listener);
    }

    @Override
    public Fragment createFragment() {
        Fragment view = ClansTop100Fragment.newInstance(this);

        return view;
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        this.savedState = parcelable;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public void requestTop100(final Top100Callback callback){
        // A cached table answers at once, with no sign-in check.
        if(cachedTop100 != null) {
            callback.onTop100Loaded(cachedTop100);
            return;
        }

        if(!host.isSignedIn()){
            // Once the sign-in dialog closes, the request runs again if signed in, else the
            // callback gets null.
            host.showSignInDialog().setOnDismissListener(dialog -> {
                if (host.isSignedIn()) {
                    requestTop100(callback);
                } else {
                    callback.onTop100Loaded(null);
                }
            });
        }
        else {
            host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    // A missing player ends the request with null.
                    if (player == null) {
                        callback.onTop100Loaded(null);
                    } else {
                        ChampionsApi champions = new ChampionsApi(host);
                        champions.fetchClansTop100(
                                new ChampionsApi.ClansTop100Callback() {
                                    @Override
                                    public void onResult(ClansTop100Response result) {
                                        // Null results are not cached, so the next request tries
                                        // the fetch again.
                                        if(result == null) {
                                            callback.onTop100Loaded(null);
                                        } else {
                                            cachedTop100 = result;
                                            callback.onTop100Loaded(result);
                                        }
                                    }
                                }
                        );
                    }
                }
            });
        }
    }

    @Override
    public boolean canSell() {
        return PageDefaults.canSell(this);
    }

    public interface Top100Callback {
        void onTop100Loaded(ClansTop100Response result);
    }
}
