/*
 * Waiting screen while an online FutChampions opponent is found. On setup it starts a progress
 * animation and asks the host to check sign-in. A failed check shows a message and goes back; a
 * passed one starts listening for queue events. The pending flag lets only the first outcome take
 * effect, whether that is reset, status, match start, finish or the page stopping; error text
 * updates are not limited by it.
 */
package com.solvenix.smoqgames26.champions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import opponent.ChampOpponent;
import app.ui.ViewHelper;

public class OpponentSearchFragment extends BaseFragment {

    private OpponentSearchHost callbacks;
    private TextView connectingText;
    /**
     * True until one outcome has been handled; any later outcomes are then ignored.
     */
    private boolean pending = true;

    private void verifyLogin() {
        callbacks.checkLogin(new ChampMatchController.ResultCallback() {
                                 @Override
                                 public void onResult(boolean result) {
                                     // The check may answer after the page is gone; nothing is
                                     // shown in that case.
                                     if(!canShowUi()) {
                                         return;
                                     }
                                     if (!result) {
                                         showMessageThen(activity.getString(R.string.draftmaster_cant_login), callbacks::goBack);
                                     }
                                     else {
                                         startSearch();
                                     }
                                 }
                             }
        );
    }

    public static OpponentSearchFragment newInstance(OpponentSearchHost callbacks) {
        OpponentSearchFragment fragment = new OpponentSearchFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }


    private void startSearch() {
        callbacks.listen(new ChampMatchController.MatchEventListener() {
            @Override
            public void showError(String message) {
                // Error text replaces the connecting text and does not end the wait.
                connectingText.setText(message);
            }

            @Override
            public void reset() {
                // The first reset shows the host's update dialog for this page.
                if(pending) {
                    pending = false;

                    ((MainActivity)activity).showUpdateDialog(OpponentSearchFragment.this, true);
                }
            }

            @Override
            public void showStatus(final String message) {
                if(pending){
                    pending = false;
                    showMessageThen(message, callbacks::goBack);
                }
            }

            @Override
            public void startMatch(ChampOpponent achievement, ChampMatchResult board) {
                if(pending) {
                    pending = false;
                    callbacks.onOpponentFound(achievement, board);
                }
            }

            @Override
            public void finishMatch() {
                if(pending){
                    pending = false;
                    showMessageThen(activity.getString(R.string.fut_champions_ended), callbacks::goBack);
                }
            }

        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    @Override
    protected void setupContent() {
        connectingText = (TextView) rootView.findViewById(R.id.connecting_text);
        ImageView progressView = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);

        verifyLogin();
    }

    @Override
    public void onStop() {
        super.onStop();
        // If onStop runs before any outcome, the host is told to start(). Once an outcome has been
        // handled, this is skipped, and so is a page that the system rebuilds, which has no callbacks.
        if(pending && callbacks != null){
            pending = false;
            callbacks.start();
        }

    }

    public interface OpponentSearchHost {
        void start();
        void onOpponentFound(ChampOpponent squad, ChampMatchResult board);
        void checkLogin(ChampMatchController.ResultCallback resultCallback);
        void listen(ChampMatchController.MatchEventListener eventListener);
        void goBack();
    }
}
