/*
 * Screen shown while an opponent is searched for. After the root view is first laid out it checks
 * sign-in, then asks the host to start a search and turns the claim callback's status into an
 * on-screen message or a host call. The host is set only through newInstance. setupContent starts
 * the progress animation before the search begins.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import signin.GamesBaseActivity;

public class RenraNexSearchFragment extends BaseFragment {

    private RenraNexSearchHost host;

    public static RenraNexSearchFragment newInstance(RenraNexSearchHost host) {
        RenraNexSearchFragment fragment = new RenraNexSearchFragment();
        fragment.host = host;
        return fragment;
    }

    private void searchOpponent() {
        GamesBaseActivity activity = (MainActivity) this.activity;
        // A signed-out user gets the sign-in dialog and no search starts; the progress animation
        // keeps running.
        if (!activity.isSignedIn()) {
            activity.showSignInDialog();
            return;
        }

        final TextView connectingText = rootView.findViewById(R.id.connecting_text);
        final ImageView progress = rootView.findViewById(R.id.progress);

        RenraNexCloudPresenter.ClaimCallback callback = new RenraNexCloudPresenter.ClaimCallback() {
            @Override
            public void onResult(Integer status, RenraNexCard card) {
                // The callback can arrive after the screen is gone, so views are touched only when
                // canShowUi returns true.
                if (!canShowUi()) return;

                // null, -1 and -2 each stop the progress icon and show the network error,
                // maintenance or update text. Any other status sends a non-null card to
                // onOpponentFound and treats a null card as a cancelled search.
                if (status == null) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(R.string.network_error));
                } else if (status == -1) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(R.string.draftmaster_maintenance));
                } else if (status == -2) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(R.string.please_update));
                } else if (card != null) {
                    host.onOpponentFound(card);
                } else {
                    host.onSearchCancelled();
                }
            }
        };
        host.startSearch(rootView, callback);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    @Override
    protected void setupContent() {
        ImageView progressView = rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);

        final RenraNexSearchFragment fragment = this;

        // The search waits for layout, so rootView and its connecting views are in place when
        // startSearch receives them.
        addLayoutListenerToRoot(() -> fragment.searchOpponent());
    }

    public interface RenraNexSearchHost {
        void startSearch(ViewGroup rootView, RenraNexCloudPresenter.ClaimCallback callback);

        void onOpponentFound(RenraNexCard card);

        void onSearchCancelled();
    }
}
