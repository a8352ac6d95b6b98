/*
 * First step of loading the trade level screen: it waits for the signed-in player and then asks
 * TradeLevelClient for the level. It holds the views and the client that TradeLevelLoadListener,
 * and later the claim listeners, reach through it.
 */
package app.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

class ScreenLoadCallback implements GamesBaseActivity.PlayerCallback {
    final TradeLevelFragment fragment;
    final ImageView progressView;
    final TextView networkErrorText;
    final TradeLevelClient tradeClient;
    final TextView upperName;
    final ViewGroup mainContainer;

    ScreenLoadCallback(TradeLevelFragment fragment, ImageView progressView, TextView networkErrorText, TradeLevelClient tradeClient, TextView upperName, ViewGroup mainContainer) {
        this.fragment = fragment;
        this.progressView = progressView;
        this.networkErrorText = networkErrorText;
        this.tradeClient = tradeClient;
        this.upperName = upperName;
        this.mainContainer = mainContainer;
    }

    @Override
    public void onPlayerReady(SignedInPlayer signedInPlayer) {

        // Without a player no fetch is made; the spinner stops and the network error text is shown
        // instead.
        if(signedInPlayer == null) {
            progressView.setVisibility(View.GONE);
            networkErrorText.setVisibility(View.VISIBLE);
        } else {
            tradeClient.fetchTradeLevel(new TradeLevelLoadListener(this));
        }


    }
}
