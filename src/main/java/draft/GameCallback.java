/*
 * Search screen for Draft Master. setupContent starts the search through the listener and passes
 * it a MatchListener. The searching flag makes sure only the first of three outcomes acts: an
 * error, a found opponent, or onStop. An error cancels the search, shows a message and then pops
 * the screen; status updates only change the text.
 */
package draft;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.draftmaster.model.DraftMasterPlayer;

import app.core.BaseFragment;
import app.ui.ViewHelper;

/**
 * The Draft Master search screen: joins the queue when shown and reports the opponent to the
 * listener. Only the first outcome acts; leaving the screen before it cancels the search.
 */
public class GameCallback extends BaseFragment {
    private Listener listener;
    private TextView connectingText;
    /**
     * Starts true and is cleared by the first outcome; after that, later errors, opponents and
     * stops are ignored.
     */
    private boolean searching = true;

    public static Fragment createFragment(Listener listener) {
        GameCallback fragment = new GameCallback();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    @Override
    protected void setupContent() {
        connectingText = rootView.findViewById(R.id.connecting_text);
        ImageView progress = rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progress);

        listener.startSearch(new DraftMasterRepository.MatchListener() {
            @Override
            public void showError(String error) {
                // A null error means the queue was refused, as CreditsReward.onQueueRefused sends
                // it, and the queue full text is shown instead.
                if (searching && canShowUi()) {
                    searching = false;
                    // The search is cancelled before the message, so no more reports arrive while
                    // the message is on screen.
                    listener.cancelSearch();
                    showMessageThen(error != null ? error : activity.getString(R.string.draftmaster_queue_full),
                            () -> getMainActivity().popNavigator());
                }
            }

            @Override
            public void showStatus(String status) {
                // Status text is updated even after searching ends, as long as the screen can
                // still show UI.
                if (canShowUi()) {
                    connectingText.setText(status);
                }
            }

            @Override
            public void onOpponentFound(DraftMasterPlayer opponent, String formation, DraftData draftData) {
                // This path does not check canShowUi, but once onStop has run, searching is false
                // and the opponent is dropped.
                if (searching) {
                    searching = false;
                    listener.onOpponentFound(opponent, formation, draftData);
                }
            }

            // CreditsReward calls this right after onOpponentFound, which has already acted, so
            // nothing is left to do here.
            @Override
            public void onMatchReady() {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // A page that the system rebuilds has no listener and started no search.
        if (searching && listener != null) {
            // The flag is cleared before cancelling, so any callback that arrives afterwards is
            // ignored.
            searching = false;
            listener.cancelSearch();
        }
    }

    public interface Listener {
        void startSearch(DraftMasterRepository.MatchListener callback);

        void cancelSearch();

        void onOpponentFound(DraftMasterPlayer opponent, String formation, DraftData draftData);
    }
}
