/*
 * Shows a lighting round's pack list on top of the pack-list base fragment, with a header for the
 * time left, a loading spinner and one empty-state text. setupContent hides everything but the
 * spinner and asks the RoundPresenter for the round status. The callback's showStatus then does
 * one of three things: it hands off to the main activity for sign-in, shows the empty text with a
 * message for each failure, or reveals the header and the list. The presenter is attached through
 * newInstance and also acts as the base class's host, so it supplies both the status and the pack
 * data.
 */
package com.solvenix.smoqgames26.lighting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;

import packs.PackListFragment;

public class LightingRoundFragment extends PackListFragment {

    private View progressView;
    private View headerView;
    private TextView emptyText;
    private RoundPresenter presenter;
    private TextView remainingText;

    public static LightingRoundFragment newInstance(RoundPresenter presenter) {
        LightingRoundFragment f = new LightingRoundFragment();

        // Both fields point at the same object: presenter gives the round status and the time
        // left, and host is what the base list reads the packs from.
        f.presenter = presenter;
        f.host = presenter;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, then rootView is replaced with this layout, which
        // setupContent later searches for its views.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lighting_round, container, false);

        return rootView;
    }

    @Override
    protected boolean showDividers() {
        return true;
    }

    @Override
    public void setupContent() {
        packsList = (RecyclerView) rootView.findViewById(R.id.list);
        headerView = rootView.findViewById(R.id.header);
        progressView = rootView.findViewById(R.id.progress_layout);
        ImageView progressImage = (ImageView) progressView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressImage);
        emptyText = (TextView) rootView.findViewById(R.id.no_lighting_round_text);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);

        // Start with only the spinner visible; showStatus decides which view replaces it once the
        // status arrives.
        headerView.setVisibility(View.GONE);
        packsList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        presenter.loadStatus(new LightingRoundPresenter.StatusCallback() {
            @Override
            public void onStatus(LightingRoundPresenter.LightingRoundStatus status) {
                showStatus(status);
            }
        });


    }

    private void showStatus(LightingRoundPresenter.LightingRoundStatus status) {
        // Sign-in is handed to the main activity, and the views stay as they are, so the spinner
        // remains showing.
        if(status == LightingRoundPresenter.LightingRoundStatus.NOT_SIGNED_TO_GAMES) {
            LightingRoundFragment.this.getMainActivity().onNotSignedToGames();
        } else if(status == LightingRoundPresenter.LightingRoundStatus.NO_NETWORK) {
            emptyText.setText(R.string.network_error);
            LightingRoundFragment.this.showEmptyState();
        } else if(status == LightingRoundPresenter.LightingRoundStatus.NEW_VERSION) {
            emptyText.setText(R.string.please_update);
            showEmptyState();
        } else if (status == LightingRoundPresenter.LightingRoundStatus.NO_LIGHTING_ROUND) {
            emptyText.setText(R.string.no_lighting_round);
            showEmptyState();
        } else if(status == LightingRoundPresenter.LightingRoundStatus.REQUEST_FAILED) {
            emptyText.setText(R.string.request_error);
            showEmptyState();
        } else {
            // An active round can still have nothing to offer, since getFreePacks drops packs
            // whose purchase limit is used up or whose config is missing.
            if(presenter.getFreePacks().size() == 0) {
                emptyText.setText(R.string.no_packs);
                LightingRoundFragment.this.showEmptyState();
            } else {
                headerView.setVisibility(View.VISIBLE);
                packsList.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);

                // Only reached for an active round, which is when the presenter's current round is
                // set and getRemainingText can read it.
                remainingText.setText(presenter.getRemainingText());

                setupList();
            }
        }
    }

    private void showEmptyState() {
        LightingRoundFragment.this.headerView.setVisibility(View.GONE);
        LightingRoundFragment.this.packsList.setVisibility(View.GONE);
        LightingRoundFragment.this.progressView.setVisibility(View.GONE);
        LightingRoundFragment.this.emptyText.setVisibility(View.VISIBLE);
    }

    public interface RoundPresenter extends PackListFragment.PackListHost {


        void loadStatus(LightingRoundPresenter.StatusCallback status);

        String getRemainingText();

    }
}
