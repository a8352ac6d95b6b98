/*
 * Holds the criteria for filtering and sorting a card grid and tests cards against them. Setters
 * store each criterion; matchesCard checks a catalog card against team, position label, nation,
 * badge, card type, OVR, gender and search text, and matchesOwnedCard adds the favourites and
 * squad checks for an owned entry. hasAnyFilter reports whether any matching criterion differs
 * from its default, and getSort turns sortType and inverted into a SortSpec. limited and
 * hideDuplicates are only stored and returned here, and ownedOnly is read only by hasAnyFilter.
 */
package app.cardactions;

import com.solvenix.smoqgames26.cards.FavouritesOption;
import com.solvenix.smoqgames26.cards.GenderOption;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.mycards.GridSortType;

import app.cards.PackOverrides;
import app.data.Badge;
import app.data.Card;
import app.data.Club;
import app.data.Nation;
import app.ui.Checksum;

public class FilterCriteria {
    private boolean ownedOnly;
    private boolean squadOnly;
    /**
     * Exact OVR to match; null matches any.
     */
    private Integer ovr;
    private CardType cardType;
    private String name;
    private Nation nation;
    /**
     * Matched by comparing its id with card.leagueId.
     */
    private Club team;
    private Badge group;
    /**
     * Used as given in a substring test against the card's lower-cased, normalized display name,
     * so it only matches text already in that form.
     */
    private String search;
    private GridSortType sortType;
    private boolean limited;

    /**
     * getSort passes this flag as SortSpec.inverted.
     */
    boolean inverted;

    private boolean hideDuplicates;
    private FavouritesOption favourites;
    private GenderOption gender;

    /**
     * favourites and gender start at their BOTH values, which the matchers and hasAnyFilter treat
     * as no restriction; the other fields keep Java's false or null.
     */
    public FilterCriteria() {
        this.inverted = false;
        this.hideDuplicates = false;
        this.favourites = FavouritesOption.BOTH_FAVOURITES;
        this.gender = GenderOption.BOTH_GENDERS;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setOvr(Integer ovr) {
        this.ovr = ovr;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setHideDuplicates(boolean z) {
        this.hideDuplicates = z;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public Badge getGroup() {
        return this.group;
    }

    public boolean getOwnedOnly() {
        return this.ownedOnly;
    }

    public FavouritesOption getFavourites() {
        return this.favourites;
    }

    public GenderOption getGender() {
        return this.gender;
    }

    public SortSpec getSort() {
        // With no sort type set, the result is OVR, not inverted, and the inverted flag is
        // ignored.
        if (this.sortType == null) {
            return new SortSpec(GridSortType.OVR, false);
        }
        return new SortSpec(this.sortType, this.inverted);
    }

    public Club getTeam() {
        return this.team;
    }

    public String getSearch() {
        return this.search;
    }

    public Nation getNation() {
        return this.nation;
    }

    public boolean getSquadOnly() {
        return this.squadOnly;
    }

    public Integer getOvr() {
        return this.ovr;
    }

    public String getName() {
        return this.name;
    }

    /**
     * An empty search string counts as no filter, in line with matchesCard, where contains("") is
     * true; sortType, inverted, limited and hideDuplicates are not considered.
     */
    public boolean hasAnyFilter() {
        return (this.search != null && !this.search.isEmpty()) || this.ownedOnly || this.favourites != FavouritesOption.BOTH_FAVOURITES || this.ovr != null || this.cardType != null || this.name != null || this.nation != null || this.team != null || this.group != null || this.gender != GenderOption.BOTH_GENDERS || this.squadOnly;
    }

    public boolean matchesCard(Card card) {
        // the normalized search text is computed lazily and cached on the card
        if (this.search != null && card.searchText == null) {
            // The cache is filled only while a search is set and is then reused by later calls
            // with any search text.
            card.searchText = Checksum.normalize(card.getDisplayName(true).toLowerCase());
        }
        // Each check rejects on the first mismatch, and a null criterion matches anything. Name
        // holds a position label and matches the main position or any extra position.
        if (this.team == null || card.leagueId == this.team.id) {
            if (this.name == null || this.name.equals(card.position) || card.extraPositions.contains(this.name)) {
                if (this.nation == null || card.nationId == this.nation.getId()) {
                    if (this.group == null || card.badgeId == this.group.id) {
                        if (this.cardType == null || card.cardType == this.cardType) {
                            if (this.ovr == null || card.ovr == this.ovr.intValue()) {
                                // Example: gender ONLY_MEN and card.male false make both bracketed
                                // clauses true, so the card is rejected; with card.male true the
                                // first clause is false and the card goes on to the search check.
                                if (this.gender != GenderOption.BOTH_GENDERS && ((!card.male || this.gender != GenderOption.ONLY_MEN) && (card.male || this.gender != GenderOption.ONLY_WOMEN))) {
                                    return false;
                                }
                                return this.search == null ? true : card.searchText.contains(this.search);
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Runs matchesCard on the entry's card, then favourites: ONLY_FAVOURITES keeps entries with
     * isNew true and NOT_FAVOURITES those with isNew false; squadOnly further requires
     * isBoostEnabled() to be true.
     */
    public boolean matchesOwnedCard(PackOverrides ownedCard) {
        return matchesCard(ownedCard.card) && (this.favourites == FavouritesOption.BOTH_FAVOURITES || ((this.favourites == FavouritesOption.ONLY_FAVOURITES && ownedCard.isNew) || (this.favourites == FavouritesOption.NOT_FAVOURITES && !ownedCard.isNew))) && (!this.squadOnly || ownedCard.isBoostEnabled());
    }

    public boolean getLimited() {
        return this.limited;
    }

    public boolean getHideDuplicates() {
        return this.hideDuplicates;
    }

    /**
     * Stored as is; null clears the card-type criterion.
     */
    public void setCardType(CardType groupName) {
        this.cardType = groupName;
    }

    public void setGroup(Badge groupName) {
        this.group = groupName;
    }

    public void setOwnedOnly(boolean ownedOnly) {
        this.ownedOnly = ownedOnly;
    }

    public void setFavourites(FavouritesOption favourites) {
        this.favourites = favourites;
    }

    public void setGender(GenderOption gender) {
        this.gender = gender;
    }

    public void setTeam(Club team) {
        this.team = team;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setNation(Nation nation) {
        this.nation = nation;
    }

    public void setSquadOnly(boolean squadOnly) {
        this.squadOnly = squadOnly;
    }
}
