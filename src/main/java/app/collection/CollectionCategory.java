/*
 * Backs one page of the collection browser for one category: leagues, nations, card types,
 * positions or overall ratings. For leagues, it can also be scoped to a single league by id.
 * getItems turns the card manager's statistics into CollectionGroup rows, and each row's groupId
 * is later handed back to getTitle, getIcon, getSubtitle and onItemSelected, so every case must
 * encode and decode that id the same way. Selecting a row either pushes a nested per-league page
 * or builds a CollectionFilter and pushes a card book for it. Saved list states are kept in a map
 * keyed by category and id.
 */
package app.collection;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.ui.Checksum;
import app.ui.ViewHelper;

import app.core.MainActivity;

import app.squad3.Squad;

import app.cards.CardRecord;
import app.cards.CardTypeStats;
import app.cards.ClubStats;
import app.cards.Counters;
import app.cards.PackInfo;
import app.cards.PackRecord;
import app.cards.SquadManager;

import app.data.Club;
import app.data.Nation;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionCategory implements TabPage, CollectionsFragment.CollectionsDataSource {
    private MainActivity app;

    private CollectionGridFragment.CollectionCategoryType category;

    /**
     * Null for a top-level page. LEAGUES pages opened from a league row carry that league's id
     * here, which switches getItems, getTitle, getIcon, getSubtitle and getSummaryLabel to the
     * per-league view.
     */
    private Integer id;
    /**
     * Parcelable list states keyed by stateKey(), written by saveState and read back by
     * getSavedState.
     */
    private Map savedStates = new HashMap();

    public CollectionCategory(MainActivity app, CollectionGridFragment.CollectionCategoryType category, Integer id) {
        this.app = app;
        this.category = category;
        this.id = id;
    }

    /**
     * Joins the category name and the id, using 0 when id is null: LEAGUES with id 5 gives
     * "LEAGUES5", and the top-level LEAGUES page gives "LEAGUES0".
     */
    private String stateKey() {
        return category.name() + (this.id != null ? this.id : 0);
    }

    @Override
    public boolean isSameAs(TabPage item) {
        if (item instanceof CollectionCategory) {
            CollectionCategory collectionCategory = (CollectionCategory) item;
            // Two pages match only when both category and id agree, so a per-league page never
            // matches the top-level leagues page.
            if (Checksum.areEqual(collectionCategory.category, category) && Checksum.areEqual(collectionCategory.id, this.id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Fragment createFragment() {
        return CollectionsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable listState) {
        this.savedStates.put(stateKey(), listState);
    }

    @Override
    public Parcelable getSavedState() {
        return (Parcelable) this.savedStates.get(stateKey());
    }

    @Override
    public List<CollectionsFragment.CollectionGroup> getItems() {
        List<CollectionsFragment.CollectionGroup> collectionGroups = new ArrayList<>();
        SquadManager squadManager = app.getAppComponent().getCardManager();
        // Each case maps one statistics entry to a CollectionGroup of name, group id and two
        // counts. The group id chosen here is what the other callbacks decode.
        switch (this.category) {
            case NATIONS:
                List<ClubStats> clubStatsList = squadManager.getClubStatsList();
                Iterator<ClubStats> it = clubStatsList.iterator();
                while (it.hasNext()) {
                    ClubStats clubStats = it.next();
                    // Uses each ClubStats entry's clubId as the group id; onItemSelected later
                    // stores it in filter.cardNumber.
                    collectionGroups.add(new CollectionsFragment.CollectionGroup(clubStats.name, clubStats.clubId, clubStats.ownedCount, clubStats.totalCount));
                }
                break;
            case OVERALLS:
                Iterator<Counters> it2 = app.getAppComponent().getCardManager().getStatsByClub().iterator();
                while (it2.hasNext()) {
                    Counters next2 = it2.next();
                    // The overall value serves as both label and group id, e.g. an entry with
                    // first 85 yields a row named "85" with groupId 85.
                    collectionGroups.add(new CollectionsFragment.CollectionGroup(String.valueOf(next2.first), next2.first, next2.second, next2.third));
                }
                break;
            case CARDTYPES:
                List<CardTypeStats> cardTypeStatsList = app.getAppComponent().getCardManager().getCardTypeStats();
                Iterator<CardTypeStats> it3 = cardTypeStatsList.iterator();
                while (it3.hasNext()) {
                    CardTypeStats cardTypeStats = it3.next();
                    // Card types with no cards at all are skipped. The ordinal is the group id,
                    // and cardTypeAt turns it back into the enum.
                    if (cardTypeStats.totalCount != 0) {
                        collectionGroups.add(new CollectionsFragment.CollectionGroup(cardTypeStats.cardType.name(), cardTypeStats.cardType.ordinal(), cardTypeStats.ownedCount, cardTypeStats.totalCount));
                    }
                }
                break;
            case POSITIONS:
                List<PackInfo> positionStats = app.getAppComponent().getCardManager().getPositionStats(this.app);
                Iterator<PackInfo> it4 = positionStats.iterator();
                while (it4.hasNext()) {
                    PackInfo packInfo = it4.next();
                    // The group id is the position's index from Squad.indexOfPosition, which
                    // Squad.getPositionName reverses in getTitle, getSubtitle and onItemSelected.
                    collectionGroups.add(new CollectionsFragment.CollectionGroup(packInfo.name, Squad.indexOfPosition(packInfo.name), packInfo.count, packInfo.total));
                }
                break;
            case LEAGUES:
                // The top-level page lists leagues from getChemistryStats; a page with an id lists
                // the clubs that getGroupStats returns for that league.
                if (this.id == null) {
                    List<PackRecord> chemistryStats = squadManager.getChemistryStats();
                    Iterator<PackRecord> it5 = chemistryStats.iterator();
                    while (it5.hasNext()) {
                        PackRecord cardRecord = it5.next();
                        Club club = cardRecord.source;
                        collectionGroups.add(new CollectionsFragment.CollectionGroup(club.name, club.id, cardRecord.first, cardRecord.second));
                    }
                } else {
                    List<CardRecord> groupStats = squadManager.getGroupStats(this.id);
                    Iterator<CardRecord> it6 = groupStats.iterator();
                    while (it6.hasNext()) {
                        CardRecord packRecord = it6.next();
                        collectionGroups.add(new CollectionsFragment.CollectionGroup(packRecord.source.name, packRecord.source.id, packRecord.first, packRecord.second));
                    }
                }
        }

        return collectionGroups;
    }

    private CardType cardTypeAt(int i) {
        // Indexes CardType.values() by ordinal; an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        return CardType.values()[i];
    }

    @Override
    public String getTitle(int i) {
        String title;
        switch (this.category) {
            case NATIONS:
                // Looks up the nation at index i and resolves its name key to display text through
                // ViewHelper.getStringOrThrow.
                title = app.getAppComponent().getNations().get(i).nameKey;
                return new ViewHelper(this.app).getStringOrThrow(title);
            case OVERALLS:
                title = String.valueOf(i);
                break;
            case POSITIONS:
                // Converts the position index to its name, then ViewHelper turns that into the
                // displayed position name.
                title = Squad.getPositionName(i);
                return new ViewHelper(this.app).getPositionName(title);
            case CARDTYPES:
                title = cardTypeAt(i).getName();
                break;
            case LEAGUES:
                // A top-level page titles rows by league, a per-league page by club.
                if (this.id == null) {
                    title = app.getAppComponent().getLeagues().get(i).name;
                } else {
                    title = app.getAppComponent().getClubs().get(i).name;
                }
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    @Override
    public Drawable getIcon(int i) {
        ViewHelper viewHelper = new ViewHelper(this.app);
        // OVERALLS and POSITIONS fall through to null, so their rows get no icon.
        switch (this.category) {
            case NATIONS:
                return viewHelper.getFlagDrawable(i);
            case CARDTYPES:
                return CardType.getSBDrawable(this.app, cardTypeAt(i));
            case LEAGUES:
                if (this.id == null) {
                    return viewHelper.getLeagueDrawable(i);
                }
                // Inside a league the rows are clubs, so the icon comes from getHerbDrawable for
                // the club index.
                return viewHelper.getHerbDrawable(i);
        }
        return null;
    }

    @Override
    public String getSubtitle(int i) {
        switch (this.category) {
            case OVERALLS:
                return String.valueOf(i);
            case POSITIONS:
                return new ViewHelper(this.app).getPositionName(Squad.getPositionName(i));
            case LEAGUES:
                // A per-league page returns a null subtitle, while the top-level leagues page
                // breaks out and returns an empty string like NATIONS and CARDTYPES.
                if (this.id != null) {
                    return null;
                }
                break;
        }

        return "";
    }

    @Override
    public String getSummaryLabel() {
        switch (this.category) {
            case NATIONS:
                return this.app.getString(R.string.nations);
            case OVERALLS:
                return this.app.getString(R.string.overalls);
            case CARDTYPES:
                return this.app.getString(R.string.card_types);
            case LEAGUES:
                if (id == null) {
                    return this.app.getString(R.string.leagues);
                }
                // A per-league page is labelled with that league's name rather than the generic
                // leagues string.
                return app.getAppComponent().getLeagues().get(id).name;
            case POSITIONS:
                return this.app.getString(R.string.positions);
        }

        return "";
    }

    @Override
    public boolean isOverall() {
        return this.category == CollectionGridFragment.CollectionCategoryType.OVERALLS;
    }

    @Override
    public void onItemSelected(CollectionsFragment.CollectionGroup collectionGroup) {
        CollectionBookFragment.CollectionFilter filter = new CollectionBookFragment.CollectionFilter();
        Club c2;
        switch (this.category) {
            case NATIONS:
                filter.cardNumber = collectionGroup.groupId;
                break;
            case OVERALLS:
                filter.score = collectionGroup.groupId;
                break;
            case CARDTYPES:
                filter.cardType = cardTypeAt(collectionGroup.groupId);
                break;
            case LEAGUES:
                // On the top-level page a league row normally opens a nested CollectionCategory
                // for that league and returns before openFilter, so no card book is pushed.
                if (id == null) {
                    // League 39 has no sub-list and opens a fixed group directly
                    if (collectionGroup.groupId == 39) {
                        filter.groupId = 112658;
                    } else {
                        app.pushFragmentVariant(new CollectionCategory(app, category, collectionGroup.groupId));
                        return;
                    }
                } else {
                    // Inside a league, the clicked club's id becomes the filter group, and the
                    // filter is made a wildcard only when the league is not strict.
                    c2 = this.app.getAppComponent().getLeagues().get(this.id);
                    filter.groupId = collectionGroup.groupId;
                    filter.wildcard = !c2.strict;
                }
                break;
            case POSITIONS:
                // The group id is turned back into the position name to filter by.
                filter.nameFilter = Squad.getPositionName(collectionGroup.groupId);
                break;
        }

        // Reached by every case except the nested-league push, which returns early.
        this.openFilter(filter);
    }

    public void openFilter(CollectionBookFragment.CollectionFilter collectionFilter) {
        this.app.pushFragmentVariant(new CollectionBookHostImpl(this.app, collectionFilter));
    }

    @Override
    public boolean isSelectable(){
        // The remaining TabPage flags are delegated to PageDefaults.
        return PageDefaults.isSelectable(this);
    }

    @Override
    public boolean isRemovable(){
        return PageDefaults.isRemovable(this);
    }

    @Override
    public boolean hasHeader(){
        return PageDefaults.hasHeader(this);
    }

    @Override
    public boolean isEnabled(){
        return PageDefaults.isEnabled(this);
    }
}
