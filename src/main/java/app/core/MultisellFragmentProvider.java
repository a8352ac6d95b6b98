/*
 * Tab page that creates a fresh MultisellFragment on each createFragment call and sets itself as
 * that fragment's host. The constructor takes the card manager and the layout inflater from the
 * MainActivity once, when the provider is built.
 */
package app.core;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.cards.SquadManager;
import com.solvenix.smoqgames26.ui.TabPage;

public class MultisellFragmentProvider implements MultisellFragment.MultisellHost, TabPage {

    private MainActivity activity;
    private SquadManager squadManager;
    private LayoutInflater inflater;

    public MultisellFragmentProvider(MainActivity activity) {
        this.activity = activity;
        this.squadManager = activity.getAppComponent().getCardManager();
        this.inflater = activity.getLayoutInflater();
    }


    @Override
    public Fragment createFragment() {
        MultisellFragment multisellFragment = new MultisellFragment();
        multisellFragment.host = this;
        return multisellFragment;
    }


}
