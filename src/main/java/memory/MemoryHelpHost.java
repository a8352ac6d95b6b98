/*
 * Tab page for the help screen that also acts as its CardProvider, looking cards up in the player
 * pool and drawing them opened with the same helper and flags the game grid uses.
 */
package memory;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;

import com.solvenix.smoqgames26.ui.TabPage;

public class MemoryHelpHost implements TabPage, MemoryHelpFragment.CardProvider {


    private MainActivity activity;

    public MemoryHelpHost(MainActivity activity) {

        this.activity = activity;
    }

    /**
     * These TabPage methods only defer to the interface defaults.
     */
    @Override
    public boolean isFirst() {
        return TabPage.super.isFirst();
    }

    @Override
    public boolean isLast() {
        return TabPage.super.isLast();
    }

    @Override
    public boolean isVisible() {
        return TabPage.super.isVisible();
    }

    @Override
    public boolean isSame(TabPage tabPage) {
        return TabPage.super.isSame(tabPage);
    }

    @Override
    public boolean isEnabled() {
        return TabPage.super.isEnabled();
    }



    @Override
    public Fragment createFragment() {
        return MemoryHelpFragment.newInstance(this);
    }

    @Override
    public View createCardView(Card card, ViewGroup viewGroup) {
        return CardViewHelper.addSbCardOpened(activity, activity.getAppComponent().getCardManager(), card, viewGroup, false, false);
    }

    @Override
    public Card getCard(int clubId) {
        // Looks the id up in the same player pool that PairGenerator draws pairs from.
        return activity.getAppComponent().getPlayerPool().getCard(clubId);
    }
}
