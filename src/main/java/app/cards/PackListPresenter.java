/*
 * Drives the pack list tab. It turns the case records in the session inventory into list entries,
 * starts opening a pack when one is tapped, and opens the pack store on request. The fragment is
 * created with this presenter as its listener, and tab behaviour defers to PageDefaults.
 */
package app.cards;

import androidx.fragment.app.Fragment;

import app.cases.CaseRecord;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.CardLookup;
import app.dialog.MessagePresenter;
import app.packs.PackEntry;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import packs.PackPurchaseAction;

public class PackListPresenter implements TabPage, PackListFragment.PackListListener {

    private MainActivity activity;
    private GameDataManager session;

    public PackListPresenter(MainActivity act) {
        this.activity = act;
        this.session = act.getAppComponent();
    }

    @Override
    public boolean isAvailable() {
        return PageDefaults.isAvailable(this);
    }

    @Override
    public boolean isAwaitingCardPick() {
        return PageDefaults.isAwaitingCardPick(this);
    }

    @Override
    public boolean isHidden() {
        return PageDefaults.isHidden(this);
    }

    @Override
    public boolean canReplace(TabPage alt) {
        return PageDefaults.canReplace(this, alt);
    }

    @Override
    public Fragment createFragment() {
        return PackListFragment.newInstance(this);
    }

    @Override
    public List<PackEntry> getPacks() {
        List<PackEntry> data = new ArrayList();
        CardLookup cardLookup = this.session.getRewards();
        // Builds one entry per case record: the pack config is looked up by the case code, while
        // the case id and count are copied unchanged.
        for (CaseRecord caseEntry : this.session.getInventory().listCases()) {
            PackEntry entry = new PackEntry();
            entry.card = cardLookup.findPack(caseEntry.caseCode);
            entry.itemId = caseEntry.caseId;
            entry.count = caseEntry.count;
            data.add(entry);
        }
        return data;
    }

    @Override
    public void openPack(PackConfig packType, int caseId) {
        // Opening is refused once the card manager holds 200000 or more slots, and the message
        // shows that same limit; otherwise a PackPresenter receives the pack and the case id, with
        // false as its last argument.
        if (this.session.getCardManager().getSlotCount() >= 200000) {
            MessagePresenter.ofText(this.activity, this.activity.getString(R.string.card_limit_exceeded, new Object[]{Integer.valueOf(200000)}), 0).showMessage();
        } else {
            this.activity.pushFragmentVariant(new PackPresenter(this.activity, packType, Integer.valueOf(caseId), false));
        }
    }

    @Override
    public void openStore() {
        this.activity.pushFragment(new PackPurchaseAction(this.activity));
    }

    @Override
    public boolean handleBackPress() {
        return PageDefaults.handleBackPress(this);
    }
}
