/*
 * Shows a searching screen with a progress animation while it drives its host: first a login
 * check, then a search whose listener updates the status text. The navigationPending flag lets
 * only the first of a match, a failure or an update prompt act. If none of these happened by the
 * time the fragment stops, onStop calls host.start so the host can cancel the search. The host is
 * supplied only through newInstance.
 */
package com.solvenix.smoqgames26.simulationmatch;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;
import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.ui.ViewHelper;

import opponent.OpponentInfo;

public class SearchOpponentFragment extends BaseFragment {
    /**
     * Set only by newInstance and not saved anywhere, so a fragment the system rebuilds has a null
     * host.
     */
    private SearchOpponentHost host;
    private TextView connectingText;
    /**
     * Cleared by the first terminal event or by onStop, so a late match after leaving the page
     * cannot launch anything.
     */
    private boolean navigationPending = true;

    public static SearchOpponentFragment newInstance(
            SearchOpponentHost host) {
        SearchOpponentFragment fragment = new SearchOpponentFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    protected void setupContent() {
        connectingText = rootView.findViewById(R.id.connecting_text);
        ImageView progress = rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progress);

        // The search starts only from the login callback, so a failed login never reaches
        // startSearch.
        setupLoginCheck();
    }

    @Override
    public void onStop() {
        super.onStop();
        // no result was delivered yet: let the host stop the search. A page that the system
        // rebuilds has no host and started no search.
        if (navigationPending && host != null) {
            navigationPending = false;
            host.start();
        }
    }

    private void setupLoginCheck() {
        host.checkLogin(new DorraVioManager.LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                // The callback can come after the dialog or the network returns, when the fragment
                // may no longer be showing.
                if (!canShowUi()) {
                    return;
                }
                if (!success) {
                    showMessageThen(activity.getString(R.string.draftmaster_cant_login), host::goBack);

                } else {
                    startSearch();
                }
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    private void startSearch() {
        // onStatus updates the text without checking the flag, and onUpdateRequired leaves and
        // runs the update checker without clearing it.
        host.search(new DorraVioManager.InvitationListener() {
            @Override
            public void onRetry() {
                if (navigationPending) {
                    navigationPending = false;
                    ((MainActivity) activity).showUpdateDialog(SearchOpponentFragment.this, true);
                }
            }

            @Override
            public void onUpdateRequired() {
                host.goBack();
                new UpdateCheckerService((MainActivity) activity, true, false).check();
            }

            @Override
            public void onFailure(String errorType, String msg) {
                if (navigationPending) {
                    navigationPending = false;
                    showMessageThen(msg, host::goBack);
                }
            }

            @Override
            public void onStatus(String desc) {
                connectingText.setText(desc);
            }

            @Override
            public void onMatchFound(OpponentInfo opponent) {
                if (navigationPending) {
                    navigationPending = false;
                    host.onOpponentReady(opponent);
                }
            }
        });
    }

    /**
     * The fragment calls checkLogin, then search, and uses start on stop; goBack and
     * onOpponentReady end the page.
     */
    public interface SearchOpponentHost {

        void checkLogin(DorraVioManager.LoginCallback callback);

        void search(DorraVioManager.InvitationListener invitationListener);

        void start();

        void goBack();

        void onOpponentReady(OpponentInfo opponent);
    }
}
