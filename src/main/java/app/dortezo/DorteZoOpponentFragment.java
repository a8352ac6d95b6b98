/*
 * Squad screen that reveals the opponent's lineup one slot at a time and then tells its host to
 * finish; action and slot clicks do nothing. setupContent first calls the host's onOpponentReady,
 * builds the base view, hides both buttons and starts the reveal once the root is laid out. The
 * reveal is a runnable that reposts itself on its own Handler, which onStop clears.
 */
package app.dortezo;

import android.os.Handler;
import android.view.View;

import app.data.Player;

import app.squad3.SbcSquadFragment;
import app.squad3.Squad;

public class DorteZoOpponentFragment extends SbcSquadFragment {
    private Handler handler;
    private int revealIndex;

    public static DorteZoOpponentFragment newInstance(DorteZoOpponentHost host) {
        DorteZoOpponentFragment fragment = new DorteZoOpponentFragment();
        fragment.setCallbacks(host);
        return fragment;
    }

    @Override
    public void onActionClick() {
    }

    @Override
    protected void onSlotClick(final int slotIndex) {
    }

    // Reveals the opponent's players one by one, from the last slot down to the first
    public void startReveal() {
        // Counts down from slot 10 to slot 0, covering all eleven slots.
        this.revealIndex = 10;
        final Squad packState = ((DorteZoOpponentHost) getCallbacks()).getPackState();
        this.handler = new Handler();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the index goes below 0, the host is told the reveal finished, but only if
                // the UI can still be shown.
                if (DorteZoOpponentFragment.this.revealIndex >= 0) {
                    Player player = packState.getPlayer(DorteZoOpponentFragment.this.revealIndex);
                    if (player != null) {
                        DorteZoOpponentFragment.this.onPlayerAdded(player, DorteZoOpponentFragment.this.revealIndex);
                    }
                    // A filled slot waits 700 ms before the next one, while an empty slot moves on
                    // at once. For example, with slots 10 and 9 filled and slot 8 empty, slot 10
                    // shows at 1000 ms and slot 9 at 1700 ms, and slot 7 is checked right after
                    // slot 8.
                    DorteZoOpponentFragment.this.handler.postDelayed(this, player != null ? 700L : 0L);
                    DorteZoOpponentFragment.this.revealIndex--;
                } else if (DorteZoOpponentFragment.this.canShowUi()) {
                    ((DorteZoOpponentHost) DorteZoOpponentFragment.this.getCallbacks()).onRevealFinished();
                }
            }
        }, 1000L);
    }

    @Override
    protected void setupContent() {
        ((DorteZoOpponentHost) getCallbacks()).onOpponentReady();
        // The host's onOpponentReady, called just above, saves its slot list before the base class
        // sets up the view.
        super.setupContent();
        this.menuButton.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.GONE);
        addLayoutListenerToRoot(this::startReveal);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The handler is null if startReveal never ran, since it is created there.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public interface DorteZoOpponentHost extends SbcSquadFragment.SbcCallbacks {
        void onOpponentReady();

        void onRevealFinished();

        Squad getPackState();
    }
}
