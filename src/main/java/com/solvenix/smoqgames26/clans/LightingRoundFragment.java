/*
 * Shows the packs of a clan lighting round on top of PackListFragment. It starts with only a
 * progress view visible and registers a status listener on the model. Each status then either
 * opens sign-in, shows a message in place of the list, or reveals the header, the remaining-time
 * text and the pack list. The model is also the pack list host, so the list built by setupList
 * draws from the same object.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import packs.PackListFragment;
import app.ui.ViewHelper;

public class LightingRoundFragment extends PackListFragment {
    private View progressLayout;
    private TextView noLightingRoundText;
    private LightingRoundView lightingRoundModel;
    private View header;
    private TextView remainingText;

    /**
     * The same model object serves as this fragment's view contract and as the base class's pack
     * list host.
     */
    public static LightingRoundFragment newInstance(LightingRoundView lightingRoundModel) {
        LightingRoundFragment fragment = new LightingRoundFragment();
        fragment.lightingRoundModel = lightingRoundModel;
        fragment.host = lightingRoundModel;
        return fragment;
    }
    
    @Override
    protected boolean showDividers() {
        return true;
    }

    /**
     * Called by the model's status listener. Each failure status maps to one message. Any status
     * not handled explicitly, success included, falls to the free-pack check.
     */
    private void showStatus(ClanLightingRoundPresenter.LightingRoundStatus status) {
        if (!canShowUi()) {
            return;
        }

        if (status == ClanLightingRoundPresenter.LightingRoundStatus.NOT_SIGNED_TO_GAMES) {
            // Only the dialog is shown here; the progress view stays as it was.
            getMainActivity().showSignInDialog();
        } else {
            int messageId;
            if (status == ClanLightingRoundPresenter.LightingRoundStatus.NO_NETWORK) {
                messageId = R.string.network_error;
            } else if (status == ClanLightingRoundPresenter.LightingRoundStatus.NEW_VERSION) {
                messageId = R.string.please_update;
            } else if (status == ClanLightingRoundPresenter.LightingRoundStatus.NO_LIGHTING_ROUND) {
                messageId = R.string.no_lighting_round;
            } else if (status == ClanLightingRoundPresenter.LightingRoundStatus.REQUEST_FAILED) {
                messageId = R.string.request_error;
            } else if (status == ClanLightingRoundPresenter.LightingRoundStatus.NO_PERMISSIONS) {
                messageId = R.string.clan_do_not_have_permission;
            } else if (status == ClanLightingRoundPresenter.LightingRoundStatus.OPERATION_LIMIT_EXCEEDED) {
                messageId = R.string.operation_limit_exceeded;
            } else {
                // With at least one free pack, the list replaces every other view. An empty pack
                // list instead falls through to show the no-packs message.
                if (lightingRoundModel.getFreePacks().size() != 0) {

                    header.setVisibility(View.VISIBLE);
                    packsList.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    noLightingRoundText.setVisibility(View.GONE);

                    remainingText.setText(lightingRoundModel.getRemainingText());

                    // The list is built only after its views are visible and the remaining text is
                    // set.
                    setupList();

                    // Returning here skips the shared message path below.
                    return;
                } else {
                    messageId = R.string.no_packs;
                }

            }

            // Every message path ends here with the same layout: header, list and progress hidden,
            // only the text shown.
            noLightingRoundText.setText(messageId);
            showNoLightingRound();
        }
    }

    private void showNoLightingRound() {
        header.setVisibility(View.GONE);
        packsList.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        noLightingRoundText.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class runs its own creation first, but its view is not returned; rootView is
        // replaced with the lighting round layout, which setupContent reads.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lighting_round, container, false);
        return rootView;
    }

    @Override
    public void setupContent() {
        // Assigns the base class's list field so showStatus and setupList work on this layout's
        // list.
        packsList = (RecyclerView) rootView.findViewById(R.id.list);

        header = rootView.findViewById(R.id.header);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progressImage = (ImageView) progressLayout.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressImage);
        noLightingRoundText = (TextView) rootView.findViewById(R.id.no_lighting_round_text);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);

        // Until the first status arrives, only the progress view is visible.
        header.setVisibility(View.GONE);
        packsList.setVisibility(View.GONE);
        noLightingRoundText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        // The listener is registered only after every view is looked up, so showStatus never finds
        // these fields null.
        lightingRoundModel.setStatusListener(status -> showStatus(status));

        ImageView imageView = (ImageView) rootView.findViewById(R.id.background);
        imageView.setImageResource(R.drawable.background_clans);
    }

    /**
     * Adds what the fragment needs beyond a pack list host: the remaining-time text and a way to
     * receive status updates.
     */
    public interface LightingRoundView extends PackListFragment.PackListHost {
        String getRemainingText();

        void setStatusListener(ClanLightingRoundPresenter.StatusListener statusListener);
    }
}
