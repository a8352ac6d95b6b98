/*
 * Squad screen for DorteZoPlayer with its action button hidden; the button's listener, when
 * clicked, submits the current lineup. showWaitingState shows the timer only while the starting
 * eleven is filled.
 */
package app.dortezo;

import android.view.View;

import app.squad3.SbcSquadFragment;

public class DorteZoWaitFragment extends SbcSquadFragment {
    public static DorteZoWaitFragment newInstance(SbcCallbacks callbacks) {
        DorteZoWaitFragment fragment = new DorteZoWaitFragment();
        fragment.setCallbacks(callbacks);
        return fragment;
    }

    @Override
    public void onActionClick() {
    }

    public void showWaitingState() {
        // The timer is shown when isStarterFilled returns true and hidden otherwise, so it follows
        // every lineup change that calls this method.
        if (this.lineup.isStarterFilled())
            startTimer();
        else
            hideTimer();
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        this.actionButton.setVisibility(View.GONE);
        // The cast requires the callbacks to be a DorteZoPlayer.
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DorteZoPlayer) DorteZoWaitFragment.this.getCallbacks()).submitScore(DorteZoWaitFragment.this.lineup);
            }
        });
    }
}
