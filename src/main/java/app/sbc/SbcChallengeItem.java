/*
 * Drives one page of the SBC browser. The page shows either the top-level challenges of one
 * subtype or, when parentItem is set, the children of a parent challenge. The list fragment calls
 * into it to fetch and filter challenges from the season manager and to read completion from the
 * save game. It also reacts to taps by opening a child page, a duel screen or a claim. Scroll
 * positions are kept in a static map shared by all instances, so a page rebuilt for the same
 * subtype and parent finds its earlier state.
 */
package app.sbc;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.sbc.SBCSubType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.MainActivity;
import app.core.SaveState;

import app.squad3.PlayDuelScreen;

import app.ui.Checksum;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class SbcChallengeItem implements SbcListFragment.SbcListPresenter, TabPage {

    /**
     * Keyed by buildStateKey. It lives as long as the class, so states outlast the page objects
     * that stored them.
     */
    private static Map savedStates = new HashMap();

    private MainActivity activity;
    private SbcSquadInfo parentItem;
    private String searchText;
    private boolean filterOn;
    private SBCSubType subType;

    public SbcChallengeItem(MainActivity activity, SBCSubType subType, SbcSquadInfo parentItem) {
        this.activity = activity;
        this.subType = subType;
        this.parentItem = parentItem;
        this.searchText = "";
    }

    @Override
    public boolean hasBackButton() {
        return PageDefaults.hasBackButton(this);
    }

    @Override
    public boolean hidesBottomBar() {
        return PageDefaults.hidesBottomBar(this);
    }

    @Override
    public boolean hidesTopBar() {
        return PageDefaults.hidesTopBar(this);
    }

    @Override
    public boolean isFullscreen() {
        return PageDefaults.isFullscreen(this);
    }

    /**
     * Two pages compare equal when both subtype and parent agree, even if they are separately
     * created objects.
     */
    @Override
    public boolean isSameAs(TabPage tab) {
        if (tab instanceof SbcChallengeItem) {
            SbcChallengeItem other = (SbcChallengeItem) tab;
            return Checksum.areEqual(other.subType, subType)
                    && Checksum.areEqual(other.parentItem, parentItem);
        }
        return false;
    }

    @Override
    public Fragment createFragment() {
        return SbcListFragment.newInstance(this);
    }

    private String buildStateKey(SBCSubType subType, SbcSquadInfo parent) {
        // A null parent contributes an empty name, so a subtype named S with no parent gives the
        // key "S_", and with a parent gives "S_" plus the parent's name.
        return subType.name() + "_" + (parent != null ? parent.name : "");
    }

    @Override
    public void saveState(Parcelable state) {
        savedStates.put(buildStateKey(subType, parentItem), state);
    }

    @Override
    public Parcelable restoreState() {
        return (Parcelable) savedStates.get(buildStateKey(subType, parentItem));
    }

    @Override
    public String getTitle() {
        // A child page is titled with its parent's resolved name; a top-level page uses its
        // subtype's string resource.
        return parentItem != null
                ? ActionMenus.resolveName(activity, parentItem)
                : activity.getString(subType.getResId());
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public void removePlayer(SbcSquadInfo slot) {
        // A tapped challenge with no sub-challenges opens a duel screen for it, and this page's
        // parent is passed along.
        activity.pushFragmentVariant(new PlayDuelScreen(activity, slot, parentItem));
    }

    @Override
    public SbcSquadInfo getPlayer() {
        return parentItem;
    }

    @Override
    public boolean isFilterOn() {
        return filterOn;
    }

    @Override
    public boolean isOwned(SbcSquadInfo item) {
        return activity.getAppComponent().getSaveGame().isSbcDone(item.name);
    }

    @Override
    public void navigateInto(SbcSquadInfo slot) {
        activity.pushFragmentVariant(new SbcChallengeItem(activity, subType, slot));
    }

    @Override
    public void toggleFilter() {
        filterOn = !filterOn;
    }

    @Override
    public void removeCards(SbcSquadInfo slot) {
        SaveState saveState = activity.getAppComponent().getSaveGame();
        // Clears the tapped challenge and then each direct sub-challenge, so a restarted group
        // shows as not completed again. Deeper levels are not visited.
        saveState.clearSbc(slot.name);
        if (slot.subChallenges != null) {
            for (SbcSquadInfo sub : (Collection<SbcSquadInfo>) slot.subChallenges.values()) {
                saveState.clearSbc(sub.name);
            }
        }
    }

    private List filterBySubType(List items, SBCSubType subType) {
        List result = new ArrayList();
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            SbcSquadInfo item = (SbcSquadInfo) iterator.next();
            // Keeps items whose subType equals this page's subType field.
            if (item.subType == this.subType) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public List filterPlayers(String text) {
        // Stored before filtering so the fragment can later compare new input against it and
        // restore it into the search box.
        searchText = text;
        SbcService wishlist = activity.getAppComponent().getSeasonManager();
        if (parentItem != null) {
            // Inside a parent, all its children are returned unchanged: neither the search text
            // nor the filter applies.
            return new ArrayList(wishlist.getChallengesFor(parentItem).values());
        }
        List all = new ArrayList(wishlist.getChallengesFor(null).values());
        all = filterBySubType(all, subType);
        if (text == null || text.isEmpty()) {
            if (!filterOn) {
                return all;
            }
            // With the filter on, completed SBCs are hidden unless they can be restarted
            List result = new ArrayList();
            for (Iterator iterator = all.iterator(); iterator.hasNext(); ) {
                SbcSquadInfo item = (SbcSquadInfo) iterator.next();
                // A done, non-restartable challenge is dropped. A done restartable one stays, so
                // its restart option remains reachable.
                if (isOwned(item) && !item.restartable) continue;
                result.add(item);
            }
            return result;
        }
        List result = new ArrayList();
        for (Iterator iterator = all.iterator(); iterator.hasNext(); ) {
            SbcSquadInfo item = (SbcSquadInfo) iterator.next();
            // Case-insensitive substring match on the displayed name. With the filter on, every
            // completed challenge is hidden here, restartable or not.
            if (ActionMenus.resolveName(activity, item).toLowerCase().contains(text.toLowerCase())
                    && (!filterOn || !isOwned(item))) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public void assignPlayer(SbcSquadInfo slot, ViewGroup gridView, Fragment listFragment) {
        // Opens the challenge's card info, then records the outcome. A one-off is marked done,
        // while a repeatable group has its sub-challenges cleared so it can be worked through
        // again.
        ActionMenus.openCardInfo(slot, activity, true);
        if (!slot.repeatable) {
            activity.getPlayerProgress().markSbcDone(slot.name);
        } else if (slot.subChallenges != null && !slot.subChallenges.isEmpty()) {
            for (SbcSquadInfo sub : (Collection<SbcSquadInfo>) slot.subChallenges.values()) {
                activity.getPlayerProgress().clearSbc(sub.name);
            }
        }
    }
}
