/*
 * Supplies DorteZoFragment with its data from the activity's shared PackSession and
 * GameDataManager, and acts as the tab page that creates that fragment. Pack images, per-player
 * card groups and reveal listeners are looked up by index in the lists read at construction.
 * finishDorteZo saves a slot list and replaces the page with a DorteZoPlayer built from the
 * session's first-pack cards.
 */
package app.dortezo;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import app.cards.PackConfig;
import app.cards.PackItem;
import app.cards.SquadListener;
import app.cards.SquadManager;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.data.Card;
import app.squad.CardGroup;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Tab page behind DorteZoFragment. The constructor calls generatePacks on the shared
 * packSession once, then reads its pack list and per-player lists.
 */
public class DorteZoHostImpl implements TabPage,
        DorteZoFragment.DorteZoHost {

    private MainActivity activity;
    private GameDataManager session;
    private PackSession packManager;
    /**
     * One raw list per player, indexed by pack; entries are cast to CardGroup when read, and an
     * out-of-range index throws from List.get.
     */
    private List[] packGroups;
    private List packs;

    public DorteZoHostImpl(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.session = mainActivity.getAppComponent();
        this.packManager = mainActivity.packSession;
        this.packManager.generatePacks();
        this.packs = this.packManager.getPacks();
        this.packGroups = this.packManager.getPackLists();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isCollapsible() {
        return PageDefaults.isCollapsible(this);
    }

    @Override
    public boolean canExit() {
        return false;
    }

    @Override
    public boolean isSamePage(TabPage other) {
        return PageDefaults.isSamePage(this, other);
    }

    @Override
    public Fragment createFragment() {
        return DorteZoFragment.newInstance(this);
    }

    @Override
    public SquadManager getDeck() {
        return this.session.getCardManager();
    }

    @Override
    public CardGroup getPackGroup(int playerIndex, int packIndex) {
        return (CardGroup) this.packGroups[playerIndex].get(packIndex);
    }

    @Override
    public SquadListener createHandController(final DorteZoHostImpl.DorteZoCallback callback, final int playerIndex, final int packIndex) {
        // Each listener returns the first item's card of its group, reports every index as
        // selected, and forwards onDismiss to the fragment's ready callback.
        return new SquadListener() {
            @Override
            public Card getCard() {
                CardGroup group = (CardGroup) DorteZoHostImpl.this.packGroups[playerIndex].get(packIndex);
                return group.items.get(0).card;
            }

            @Override
            public boolean isCardSelected(int index) {
                return true;
            }

            @Override
            public void onDismiss() {
                callback.invoke();
            }
        };
    }

    @Override
    public int getPackImageResId(int packIndex) {
        PackConfig packIndexModel = (PackConfig) this.packs.get(packIndex);
        // The pack's level field is returned as the drawable resource id that the fragment sets on
        // its pack image.
        return packIndexModel.level;
    }

    @Override
    public void finishDorteZo() {
        SaveState saveGame = this.session.getSaveGame();
        // Saves an eleven-entry list, one entry for each of the eleven slots that
        // DorteZoPlayer.submitScore reads, under the same key DorteZoPlayer uses when a card is
        // chosen for a slot.
        saveGame.saveSquad("PACK_AND_PLAY", Arrays.asList(new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        this.activity.replaceFragment(new DorteZoPlayer(
                this.activity, this.packManager.getFirstPackCards()));
    }

    @Override
    public boolean onBackPressed() {
        return PageDefaults.onBackPressed(this);
    }

    public interface DorteZoCallback {
        void invoke();
    }
}
