package app.squad3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

/**
 * The player's own squad screen: the squad pitch with a Play button that opens the squad's match
 * menu.
 */
public class SquadSlot extends SbcSquadFragment {

    public static Fragment newInstance(DefaultFormationPresenter listener) {
        SquadSlot fragment = new SquadSlot();
        fragment.setCallbacks(listener);
        return fragment;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        actionButton.setText(R.string.play);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionClick() {
        ((Listener) getCallbacks()).openSquadEditor();
    }

    public interface Listener extends SbcSquadFragment.SbcCallbacks {
        void openSquadEditor();
    }
}
