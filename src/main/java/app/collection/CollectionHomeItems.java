/*
 * Supplies the collection home grid. getStats builds a fresh ProgressCounter from the card
 * manager's statistics on every call, and getCells wraps those counts into six tiles whose actions
 * push the next page. Most categories count groups whose two counts are equal against the number
 * of groups, while cards and badges count distinct owned ids against the full pool. Tile actions
 * push a card book, the badges picker, or a CollectionCategory page with no id.
 */
package app.collection;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.MainActivity;

import app.cards.CardPickerPresenter;
import app.cards.PackRecord;
import app.cards.CardTypeStats;
import app.cards.ClubStats;
import app.cards.Counters;
import app.cards.InventoryEntry;
import app.cards.MyBadgesFragment;
import app.cards.PackInfo;
import app.cards.PackItem;
import app.cards.SquadManager;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class CollectionHomeItems implements TabPage, CollectionGridFragment.CollectionGridHost {
    private MainActivity app;
    /**
     * Receives list state from the grid's onStop through saveListState.
     */
    private Parcelable savedState;

    public CollectionHomeItems(MainActivity mainActivity) {
        this.app = mainActivity;
    }

    @Override
    public boolean isSameAs(TabPage item) {
        return PageDefaults.isSameAs(this, item);
    }

    @Override
    public Fragment createFragment() {
        return CollectionGridFragment.newInstance(this);
    }


    /**
     * Counts distinct ids through HashSets, so duplicates count once: club items with ids 3, 3 and
     * 7 give badgesOwned 2. badgesTotal is the size of the full club list and cardsTotal the
     * player pool count.
     */
    public static void fillStats(MainActivity activity, ProgressCounter progressCounter) {
        SquadManager squadManager = activity.getAppComponent().getCardManager();
        List<InventoryEntry> clubItems = squadManager.getClubItems();

        Set<Integer> clubs = new HashSet<>();
        for (InventoryEntry clubItem : clubItems) {
            clubs.add(clubItem.item.id);
        }

        progressCounter.badgesOwned = clubs.size();
        List<?> allTeams = activity.getAppComponent().getClubs().getAll();
        progressCounter.badgesTotal = allTeams.size();

        Set<Integer> clubCardNumbers = new HashSet<>();
        // Owned cards are the distinct card ids across the squad manager's slots.
        Collection<PackItem> slots = squadManager.getSlots();
        for (PackItem packItem : slots) {
            clubCardNumbers.add(packItem.card.id);
        }

        progressCounter.cardsOwned = clubCardNumbers.size();
        progressCounter.cardsTotal = activity.getAppComponent().getPlayerPool().getCount();
    }


    @Override
    public void saveListState(Parcelable listState) {
        this.savedState = listState;
    }

    /**
     * Left empty; the grid's reported count is not used here.
     */
    @Override
    public void onCategoryChanged(int completed) {

    }

    public void openCards() {
        // An empty filter opens the card book over all cards.
        this.app.pushFragmentVariant(new CollectionBookHostImpl(this.app, new CollectionBookFragment.CollectionFilter()));
    }

    public void openBadges() {
        this.app.pushFragmentVariant(new CardPickerPresenter(this.app, MyBadgesFragment.SortKind.CLUBS));
    }

    /**
     * A null id opens the top-level page of the category.
     */
    public void openCategory(CollectionGridFragment.CollectionCategoryType collectionCategoryType) {
        this.app.pushFragmentVariant(new CollectionCategory(this.app, collectionCategoryType, null));
    }

    private void openOverall() {
        openCategory(CollectionGridFragment.CollectionCategoryType.OVERALLS);
    }

    private void openCardTypes() {
        openCategory(CollectionGridFragment.CollectionCategoryType.CARDTYPES);
    }

    private void openLeagues() {
        openCategory(CollectionGridFragment.CollectionCategoryType.LEAGUES);
    }

    private void openNations() {
        openCategory(CollectionGridFragment.CollectionCategoryType.NATIONS);
    }

    @Override
    public List<GridCell> getCells() {
        // Order matters: CollectionGridFragment binds indexes 0 to 5 to fixed tiles, so reordering
        // here moves actions and counters onto other tiles.
        List<GridCell> collectionItems = new ArrayList<>();
        ProgressCounter counter = getStats();
        collectionItems.add(new GridCell(R.drawable.collection_cards, R.string.cards, counter.cardsOwned, counter.cardsTotal, this::openCards));
        collectionItems.add(new GridCell(R.drawable.rating, R.string.rating, counter.ratingsCompleted, counter.ratingsTotal, this::openOverall));
        collectionItems.add(new GridCell(R.drawable.card_types, R.string.card_types, counter.cardTypesCompleted, counter.cardTypesTotal, this::openCardTypes));
        collectionItems.add(new GridCell(R.drawable.sbc_league, R.string.leagues, counter.leaguesCompleted, counter.leaguesTotal, this::openLeagues));
        collectionItems.add(new GridCell(R.drawable.coll_flags, R.string.nations, counter.nationsCompleted, counter.nationsTotal, this::openNations));
        collectionItems.add(new GridCell(R.drawable.badges, R.string.badges, counter.badgesOwned, counter.badgesTotal, this::openBadges));

        return collectionItems;
    }

    @Override
    public ProgressCounter getStats() {
        ProgressCounter value = new ProgressCounter();

        SquadManager squadManager = this.app.getAppComponent().getCardManager();

        value.cardTypesCompleted = 0;
        value.cardTypesTotal = 0;
        List<CardTypeStats> cardTypeStats = squadManager.getCardTypeStats();
        for (CardTypeStats cardTypeStat : cardTypeStats) {
            // Only card types with at least one card count toward the total: a type with 5 owned
            // of 5 adds one completed, while a type with total 0 is skipped entirely.
            if (cardTypeStat.totalCount != 0) {
                value.cardTypesCompleted += cardTypeStat.ownedCount == cardTypeStat.totalCount ? 1 : 0;
                value.cardTypesTotal++;
            }
        }

        value.leaguesCompleted = 0;
        value.leaguesTotal = 0;
        List<PackRecord> chemistryStats = squadManager.getChemistryStats();
        for (PackRecord chemistryStat : chemistryStats) {
            // A league counts as completed when its two counts are equal.
            value.leaguesCompleted += chemistryStat.first == chemistryStat.second ? 1 : 0;
            value.leaguesTotal++;
        }

        value.nationsCompleted = 0;
        value.nationsTotal = 0;
        List<ClubStats> clubStatsList = squadManager.getClubStatsList();
        for (ClubStats clubStats : clubStatsList) {
            // Uses getClubStatsList, the same source CollectionCategory uses for its NATIONS rows.
            value.nationsCompleted += clubStats.ownedCount == clubStats.totalCount ? 1 : 0;
            value.nationsTotal++;
        }

        // Fills the badge and card counts on the same counter.
        fillStats(this.app, value);

        List<Counters> ratingStatsList = this.app.getAppComponent().getCardManager().getStatsByClub();
        for (Counters counters : ratingStatsList) {
            // A rating counts as completed when its second and third counts are equal.
            value.ratingsCompleted += counters.second == counters.third ? 1 : 0;
            value.ratingsTotal++;
        }

        List<PackInfo> positionStatsList = this.app.getAppComponent().getCardManager().getPositionStats(this.app);
        for (PackInfo positionStats : positionStatsList) {
            value.positionsCompleted += positionStats.count == positionStats.total ? 1 : 0;
            value.positionsTotal++;
        }


        return value;
    }

    @Override
    public boolean isSelectable() {
        // The remaining TabPage flags are delegated to PageDefaults.
        return PageDefaults.isSelectable(this);
    }

    @Override
    public boolean isRemovable() {
        return PageDefaults.isRemovable(this);
    }

    @Override
    public boolean hasHeader() {
        return PageDefaults.hasHeader(this);
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }
}
