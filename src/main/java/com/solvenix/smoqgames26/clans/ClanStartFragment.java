/*
 * First screen of the clan section. It shows a progress animation and, after the root is laid out,
 * checks sign-in and asks the presenter to load the player's clan. The presenter reports an error
 * code and the clan. Four codes leave a message on screen, code 0 opens the player's clan, and any
 * other code clears clan state and opens the clan list. The presenter is the only link to data and
 * navigation.
 */
package com.solvenix.smoqgames26.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.ui.ViewHelper;

public class ClanStartFragment extends BaseFragment {
    private ClanStartView presenter;

    /**
     * The presenter is set on the instance directly rather than through fragment arguments.
     */
    public static ClanStartFragment newInstance(ClanStartView clanStartView) {
        ClanStartFragment fragment = new ClanStartFragment();
        fragment.presenter = clanStartView;
        return fragment;
    }

    /**
     * If the player is not signed in, it shows the sign-in dialog and returns without loading, so
     * the progress animation keeps running.
     */
    private void startConnecting() {
        MainActivity mainActivity = (MainActivity) this.activity;

        boolean signedIn = mainActivity.isSignedIn();
        if (!signedIn) {
            mainActivity.showSignInDialog();
            return;
        }

        final TextView connectingText = (TextView) rootView.findViewById(R.id.connecting_text);
        final ImageView progressImage = (ImageView) rootView.findViewById(R.id.progress);

        presenter.loadClanData(rootView, (errCode, clanInfo) -> {

            // The result arrives asynchronously, so the fragment may already be unable to show UI
            // by then.
            if (!canShowUi()) {
                return;
            }

            // Null must be tested first, because the later comparisons unbox errCode and would
            // throw on null. The presenter passes null when no signed-in player is available.
            if (errCode == null) {
                progressImage.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.network_error));
            } else if (errCode == -1) {
                progressImage.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.draftmaster_maintenance));
            } else if (errCode == -2) {
                progressImage.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.please_update));
            } else if (errCode == 20) {
                progressImage.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.operation_limit_exceeded));
            } else {
                // showClan stores the clan in shared state before joinClan pushes the clan page.
                if (errCode == 0) {
                    presenter.showClan(clanInfo);
                    presenter.joinClan(clanInfo);
                } else {
                    // Any code other than null, -1, -2, 20 or 0 leads here, for example 5, and
                    // ends on the clan list with the cleared state.
                    presenter.showClanList();
                    presenter.createClan();

                    // Only codes 9 and 10 are also reported through the service logger.
                    if (errCode == 9 || errCode == 10) {
                        ClanService.logUnknownError("Start", errCode, mainActivity);
                    }
                }
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_clan_start, container, false);
    }

    @Override
    protected void setupContent() {
        ImageView progressImage = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressImage);

        // Loading starts from a layout listener on the root rather than directly here, so the
        // views it looks up already exist.
        addLayoutListenerToRoot(() -> {
            startConnecting();
        });
    }

    /**
     * Callbacks the fragment uses for loading and navigation; ClanStartPresenter implements them.
     */
    public interface ClanStartView {
        void showClan(ClanInfo clanInfo);

        void createClan();

        void showClanList();

        void loadClanData(ViewGroup rootView, ClanStartPresenter.ResultCallback resultCallback);

        void joinClan(ClanInfo clanInfo);
    }
}
