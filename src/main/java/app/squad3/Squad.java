/*
 * Holds a 23-slot lineup against a formation, where the CardGroup's items carry one position label
 * per slot, and derives ratings and chemistry from it. setPlayer and swapPlayers place players.
 * For the first 11 slots they also move a player into the slot's position when that position is
 * among the player's eligible ones, and isSlotValid then decides which starters count.
 * buildChemLinks groups valid starters into club, league and nation rows, getSlotChemistry reads
 * each starter's tiers from those rows, and getTotalRating adds the chemistry sum to calcRating.
 * allowDuplicates is read when players are placed, while the bench, chem-rating and chem-style
 * settings are read only when scores are computed.
 */
package app.squad3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.CardGroup;
import app.data.Player;
import app.data.PlayerHelper;
import app.data.Summary;

public class Squad {
    /**
     * The index in this list is the slot number used by getPositionName and isGoalkeeperSlot, so
     * those accept only 0–11. Elsewhere a starter's position comes from the formation's own
     * labels, not from this list.
     */
    public static final List ALL_POSITIONS = Arrays.asList("GK", "RB", "CB", "LB", "CDM", "CM", "CAM", "RM", "LM", "RW", "LW", "ST");
    private static final List DEFENDER_POSITIONS = Arrays.asList("RB", "CB", "LB");
    private static final List MIDFIELD_POSITIONS = Arrays.asList("CDM", "CM", "CAM", "RM", "LM", "RW", "LW");
    private static final List STRIKER_POSITIONS = Arrays.asList("ST");
    private static final List WINGER_POSITIONS = Arrays.asList("LW", "RW");
    /**
     * Read only by setPlayer; when false, a base id may occupy only one of the 23 slots.
     */
    private boolean allowDuplicates = false;
    private final boolean allowAnyClub;
    private boolean useChemRating;
    /**
     * Null means no chemistry style: buildChemLinks then adds no extra nation or league link, and
     * getChemStyleLevel reports 0.
     */
    private ChemStyles.CardData chemStyle = null;
    /**
     * Formation whose items are read as Summary entries; item i's label is the position of slot i,
     * so it must reach every slot that is queried.
     */
    private CardGroup team;
    /**
     * When true, calcChemRating loses one point per empty bench slot, and countEmptyBench counts
     * those slots.
     */
    private boolean hasBench;
    /**
     * Slots 0–10 are starters and 11–17 the bench used by the rating and bench counts; slots 18–22
     * appear only in whole-array scans such as duplicate checks, id lists and counts.
     */
    private Player[] players = new Player[23];

    public Squad(CardGroup squadTeam, boolean allowAny) {
        team = squadTeam;
        allowAnyClub = allowAny;
    }

    public static String getPositionName(int slot) {
        return (String) ALL_POSITIONS.get(slot);
    }

    /**
     * Counts starters only, with an empty slot as 0. Each rating above the average adds its
     * surplus once more before dividing by 11. Example: ten at 80 and one at 91 give total 891,
     * average 81 and surplus 10, and round(901)/11 truncates to 81.
     */
    private int calcBaseTeamRating() {
        int i;
        int total = 0;
        for (i = 0; 11 > i; i++) {
            total += getStatC(i);
        }
        double totalD = (double) total;
        double avg = totalD / 11.0d;
        double rating = 0.0d;
        for (i = 0; 11 > i; i++) {
            double diff = ((double) getStatC(i)) - avg;
            if (diff > 0.0d) {
                rating += diff;
            }
        }
        return (int) (((double) Math.round(rating + totalD)) / 11.0d);
    }

    public static boolean isDefender(String position) {
        return DEFENDER_POSITIONS.contains(position);
    }

    public static boolean isStriker(String position) {
        return STRIKER_POSITIONS.contains(position);
    }

    /**
     * Averages one stat over outfield starters. Empty slots, slots whose formation label is GK and
     * players whose id is in excludedNames are skipped; ids in halfWeightIds count half. The
     * divisor is always 10 whatever was skipped, so exclusions lower the result. Example: ten
     * players at 70, one half-weighted, give (9·70 + 35)/10 = 66.5.
     */
    private float sumSlotScores(List excludedNames, List halfWeightIds, SlotValueFunction valueFn) {
        float total = 0.0f;
        for (int slot = 0; 11 > slot; slot++) {
            Player p = getPlayer(slot);
            if (!(PlayerHelper.isEmpty(p) || "GK".equals(getPlayerName(slot)) || excludedNames.contains(Integer.valueOf(p.getId())))) {
                float value = (float) valueFn.valueAt(slot);
                total += halfWeightIds.contains(Integer.valueOf(p.getId())) ? value / 2.0f : value;
            }
        }
        return total / 10.0f;
    }

    /**
     * Each map is keyed by group id for one link type only, so a club and a league with the same
     * numeric id never merge. Club links grow by one per call, and buildChemLinks calls twice for
     * double-chemistry cards.
     */
    private void addClubLink(Map rows, int clubId) {
        ChemistryRow row = (ChemistryRow) rows.get(Integer.valueOf(clubId));
        if (row != null) {
            row.increment();
        } else {
            ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_CLUB, clubId, 1);
            rows.put(Integer.valueOf(clubId), newRow);
        }
    }

    /**
     * Adds increment to an existing row one step at a time through increment(), or starts a new
     * row at increment; addNationLink works the same way for nation rows.
     */
    private void addLeagueLink(Map rows, int leagueId, int increment) {
        ChemistryRow row = (ChemistryRow) rows.get(Integer.valueOf(leagueId));
        if (row != null) {
            for (int i = 0; i < increment; i++) {
                row.increment();
            }
            return;
        }
        ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_LEAGUE, leagueId, increment);
        rows.put(Integer.valueOf(leagueId), newRow);
    }

    private void addNationLink(Map rows, int nationId, int increment) {
        ChemistryRow row = (ChemistryRow) rows.get(Integer.valueOf(nationId));
        if (row != null) {
            for (int i = 0; i < increment; i++) {
                row.increment();
            }
            return;
        }
        ChemistryRow newRow = new ChemistryRow(ChemistryType.CHEMISTRY_NATION, nationId, increment);
        rows.put(Integer.valueOf(nationId), newRow);
    }

    public static boolean isGoalkeeperSlot(int slot) {
        return ALL_POSITIONS.get(slot).equals("GK");
    }

    public static boolean isMidfielder(String position) {
        return MIDFIELD_POSITIONS.contains(position);
    }

    // Filled bench slots count toward the average; their surplus above it counts half.
    private int calcChemRating() {
        // The divisor is 11 plus the filled bench slots, while every starter is counted even when
        // empty. Example: eleven starters at 80 and two bench at 74 give 1028/13 ≈ 79.08, a
        // starter surplus ≈ 10.15, and round(1038.15)/13 truncates to 79. With hasBench and five
        // empty bench slots the result becomes 74.
        int filledCount;
        int i;
        int total = 0;
        for (i = 0; 11 > i; i++) {
            total += getStatC(i);
        }
        filledCount = 0;
        for (i = 11; 18 > i; i++) {
            if (hasPlayerAt(i)) {
                total += getStatC(i);
                filledCount++;
            }
        }
        double totalD = (double) total;
        double count = (double) (filledCount + 11);
        double avg = totalD / count;
        double rating = 0.0d;
        for (i = 0; 11 > i; i++) {
            double diff = ((double) getStatC(i)) - avg;
            if (diff > 0.0d) {
                rating += diff;
            }
        }
        for (i = 11; 18 > i; i++) {
            if (hasPlayerAt(i)) {
                double diff = ((double) getStatC(i)) - avg;
                if (diff > 0.0d) {
                    rating += diff / 2.0d;
                }
            }
        }
        int result = (int) (((double) Math.round(totalD + rating)) / count);
        // The clamp keeps a sparsely filled bench from pushing the rating below zero.
        if (this.hasBench) {
            result -= countEmptyBench();
            if (result < 0) {
                result = 0;
            }
        }
        return result;
    }

    public static boolean isWinger(String position) {
        return WINGER_POSITIONS.contains(position);
    }

    private int slotStatA(int slot) {
        return getStatA(slot);
    }

    private int slotStatB(int slot) {
        return getStatB(slot);
    }

    public static int indexOfPosition(String name) {
        return ALL_POSITIONS.indexOf(name);
    }

    /**
     * The wrappers skip getStatC, the card rating: C reads getStatD, D reads getStatE, E reads
     * getStatF and F reads getStatG. The six totals therefore cover statistics A, B and D through
     * G.
     */
    private int slotStatC(int slot) {
        return getStatD(slot);
    }

    private int slotStatD(int slot) {
        return getStatE(slot);
    }

    private int slotStatE(int slot) {
        return getStatF(slot);
    }

    private int slotStatF(int slot) {
        return getStatG(slot);
    }

    /**
     * Only starters are moved. A player takes the slot's formation label as current position when
     * it is eligible; otherwise the player keeps the previous position, which makes isSlotValid
     * false for that slot and drops the player from chemistry.
     */
    private void refreshSlotLinks(int slot) {
        Player p = this.players[slot];
        if (p != null && slot < 11) {
            String pos = getPlayerName(slot);
            if (p.getEligiblePositions().contains(pos)) {
                p.setCurrentPosition(pos);
            }
        }
    }

    /**
     * Each getStat accessor returns 0 for an empty slot, so sums treat a gap as a zero score.
     */
    public int getStatA(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatA();
    }

    public void setUseChemRating(boolean useChemRating2) {
        this.useChemRating = useChemRating2;
    }

    public int getStatB(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatB();
    }

    public void setAllowDuplicates(boolean allowDuplicates2) {
        this.allowDuplicates = allowDuplicates2;
    }

    /**
     * Reads the card rating, which both team-rating calculations sum.
     */
    public int getStatC(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getRating();
    }

    public void setChemStyle(ChemStyles.CardData chemStyle2) {
        this.chemStyle = chemStyle2;
    }

    public int getStatD(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatD();
    }

    public void setHasBench(boolean hasBench2) {
        this.hasBench = hasBench2;
    }

    public int getStatE(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatE();
    }

    /**
     * No duplicate check is needed because the set of players is unchanged. Both slots are
     * refreshed because either may now be a starter with a new formation label.
     */
    public void swapPlayers(int slotA, int slotB) {
        Player tmp = this.players[slotA];
        this.players[slotA] = this.players[slotB];
        this.players[slotB] = tmp;
        refreshSlotLinks(slotA);
        refreshSlotLinks(slotB);
    }

    public int getStatF(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatF();
    }

    public int getStatG(int slot) {
        Player p = this.players[slot];
        return p == null ? 0 : p.getStatG();
    }

    /**
     * Collects base ids across all 23 slots, so versions of the same base card collapse into one
     * entry.
     */
    public Set getPlayerSet() {
        Set ids = new HashSet<>();
        for (Player p : this.players) {
            if (p != null) {
                ids.add(p.getBaseId());
            }
        }
        return ids;
    }

    /**
     * Reports slots in reverse, as 11 - i, so slot 0 gives 11 and slot 10 gives 1. It reads each
     * starter's id directly, so it expects all starter slots to be filled.
     */
    public List getSlotsWithLinks(List linkIds) {
        List<Integer> slots = new ArrayList();
        for (int i = 0; 11 > i; i++) {
            if (linkIds.contains(Integer.valueOf(getPlayer(i).getId()))) {
                slots.add(Integer.valueOf(11 - i));
            }
        }
        return slots;
    }

    /**
     * Adds the chemistry sum (at most 3 per starter, 33 in all) to whichever rating calcRating
     * selects.
     */
    public int getTotalRating() {
        return getChemSum() + calcRating();
    }

    /**
     * One entry per slot, 23 in all, with 0 for empty slots so that list positions match slot
     * numbers.
     */
    public List getPlayerRatingIds() {
        List<Integer> ratingIds = new ArrayList<>();
        for (int i = 0; 23 > i; i++) {
            Player p = this.players[i];
            ratingIds.add(Integer.valueOf(p == null ? 0 : p.getRatingId()));
        }
        return ratingIds;
    }

    /**
     * Calls getSlotChemistry for each starter, and each call rebuilds all chemistry rows, so this
     * costs eleven full builds.
     */
    public int getChemSum() {
        int sum = 0;
        for (int i = 0; 11 > i; i++) {
            sum += getSlotChemistry(i);
        }
        return sum;
    }

    public float getTotalA() {
        // Empty lists mean nothing is excluded and nothing is half-weighted; each other getTotal
        // variant follows the same pattern with its own stat.
        return getTotalAWith(new ArrayList(), new ArrayList());
    }

    public float getTotalAWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatA);
    }

    public float getTotalB() {
        return getTotalBWith(new ArrayList(), new ArrayList());
    }

    public float getTotalBWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatB);
    }

    public float getTotalC() {
        return getTotalCWith(new ArrayList(), new ArrayList());
    }

    public float getTotalCWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatC);
    }

    public float getTotalD() {
        return getTotalDWith(new ArrayList(), new ArrayList());
    }

    public float getTotalDWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatD);
    }

    public float getTotalE() {
        return getTotalEWith(new ArrayList(), new ArrayList());
    }

    public float getTotalEWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatE);
    }

    /**
     * Uses the bench-aware calculation after setUseChemRating(true), otherwise the starters-only
     * one.
     */
    public int calcRating() {
        return this.useChemRating ? calcChemRating() : calcBaseTeamRating();
    }

    public float getTotalF() {
        return getTotalFWith(new ArrayList(), new ArrayList());
    }

    public float getTotalFWith(List excludedNames, List halfWeightIds) {
        return sumSlotScores(excludedNames, halfWeightIds, this::slotStatF);
    }

    /**
     * Checks all 23 slots, including 18–22, whereas isStarterFilled checks only 0–10.
     */
    public boolean isFullyFilled() {
        for (Player p : this.players) {
            if (p == null) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPlayerAt(int slot) {
        return this.players[slot] != null;
    }

    /**
     * True when any slot holds a player with the given rating id, or a player whose id equals the
     * second argument.
     */
    public boolean hasDuplicateLink(int ratingId, int clubId) {
        for (Player p : this.players) {
            if (p != null && (p.getRatingId() == ratingId || p.getId() == clubId)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAnyCardLink() {
        for (Player p : this.players) {
            if (p != null && p.getLink() != null) {
                return true;
            }
        }
        return false;
    }

    public List getPlayerIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; 23 > i; i++) {
            Player p = this.players[i];
            ids.add(Integer.valueOf(p == null ? 0 : p.getId()));
        }
        return ids;
    }

    /**
     * Returns the inverse of isStarterFilled.
     */
    public boolean hasEmptyStarter() {
        for (int i = 0; 11 > i; i++) {
            if (this.players[i] == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only bench slots 11–17, and returns 0 without a bench.
     */
    public int countEmptyBench() {
        if (!this.hasBench) {
            return 0;
        }
        int empty = 0;
        for (int i = 11; 18 > i; i++) {
            if (!hasPlayerAt(i)) {
                empty++;
            }
        }
        return empty;
    }

    public Player getPlayer(int slot) {
        return this.players[slot];
    }

    public int countPlayers() {
        int count = 0;
        for (Player p : this.players) {
            if (p != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lists the 11 starters' player ids, with 0 for empty slots.
     */
    public List getStarterIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; 11 > i; i++) {
            Player p = this.players[i];
            ids.add(Integer.valueOf(p == null ? 0 : p.getId()));
        }
        return ids;
    }

    /**
     * Returns the first match in slot order, or null when there is none.
     */
    public Player findPlayerById(int id) {
        for (Player p : this.players) {
            if (p != null && p.getId() == id) {
                return p;
            }
        }
        return null;
    }

    /**
     * Only starters standing in their formation position contribute. Non-icon, non-hero players
     * add one club link, or two with double chemistry. Every counted player adds nation links: 2
     * for an icon, 1 otherwise, plus 1 for double chemistry. Non-icons add league links: 2 for
     * heroes or premium cards, 1 otherwise, plus 1 for double chemistry. Example: a
     * double-chemistry hero adds no club link, 2 nation and 3 league.
     */
    public List buildChemLinks() {
        List<ChemistryRow> links;
        int groupId;
        Map<Integer, ChemistryRow> clubRows = new HashMap<>();
        Map<Integer, ChemistryRow> leagueRows = new HashMap<>();
        Map<Integer, ChemistryRow> nationRows = new HashMap<>();
        int iconCount = 0;
        for (int i = 0; 11 > i; i++) {
            Player p = getPlayer(i);
            if (p != null && isSlotValid(i)) {
                if (p.isIcon()) {
                    iconCount++;
                }
                if (!(p.isIcon() || p.isHero())) {
                    groupId = p.getClubId();
                    addClubLink(clubRows, groupId);
                    if (p.getCardType().isDoubleChemistry()) {
                        addClubLink(clubRows, groupId);
                    }
                }
                groupId = p.getNationId();
                int nationInc = p.isIcon() ? 2 : 1;
                if (p.getCardType().isDoubleChemistry()) {
                    nationInc++;
                }
                addNationLink(nationRows, groupId, nationInc);
                if (!p.isIcon()) {
                    groupId = p.getLeagueId();
                    int leagueInc = 1;
                    if (p.isHero() || p.getCardType().hasPremiumChemistry()) {
                        leagueInc = 2;
                    }
                    if (p.getCardType().isDoubleChemistry()) {
                        leagueInc++;
                    }
                    addLeagueLink(leagueRows, groupId, leagueInc);
                }
            }
        }
        // The style adds one nation and one league link, creating rows for groups that no starter
        // belongs to.
        if (this.chemStyle != null) {
            addNationLink(nationRows, this.chemStyle.nationId, 1);
            addLeagueLink(leagueRows, this.chemStyle.leagueId, 1);
        }
        // The rows are shared objects, so the icon bonus applied after the addAll calls still
        // shows in this list, including on the chemistry-style league row.
        links = new ArrayList<>();
        links.addAll(leagueRows.values());
        links.addAll(clubRows.values());
        links.addAll(nationRows.values());
        // Every icon adds to each league row.
        for (ChemistryRow leagueRow : leagueRows.values()) {
            leagueRow.add(iconCount);
        }
        // Sorts by diamonds, descending. Collections.sort is stable, so ties keep the league,
        // club, nation grouping and, within a group, the map's iteration order.
        Collections.sort(links, new Comparator<ChemistryRow>() {
                int compareByChemistry(ChemistryRow a, ChemistryRow b) {
                    return -Integer.compare(a.getDiamonds(), b.getDiamonds());
                }

                @Override
                public int compare(ChemistryRow a, ChemistryRow b) {
                    return compareByChemistry(a, b);
                }
            });
        return links;
    }

    /**
     * Collects getId for each of the 23 slots, with 0 for empty ones; getAllNationIds yields the
     * same list through a for-each over the array.
     */
    public List getNationIds() {
        List<Integer> nationIds = new ArrayList<>();
        for (int i = 0; 23 > i; i++) {
            Player p = this.players[i];
            nationIds.add(Integer.valueOf(p == null ? 0 : p.getId()));
        }
        return nationIds;
    }

    public List getAllNationIds() {
        List<Integer> nationIds = new ArrayList<>();
        for (Player p : this.players) {
            nationIds.add(Integer.valueOf(p == null ? 0 : p.getId()));
        }
        return nationIds;
    }

    /**
     * False for an empty slot, or when the player's current position differs from the slot's
     * formation label, as it does after refreshSlotLinks finds the label ineligible.
     */
    public boolean isSlotValid(int slot) {
        Player obj = getPlayer(slot);
        if (obj == null) {
            return false;
        }
        return obj.getCurrentPosition().equals(((Summary) this.team.items.get(slot)).label);
    }

    public boolean isStarterFilled() {
        for (int i = 0; 11 > i; i++) {
            if (this.players[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets sumSlotScores take any per-slot reader as a method reference.
     */
    private interface SlotValueFunction {
        int valueAt(int i);
    }

    public CardGroup getTeam() {
        return this.team;
    }

    public String getTeamName() {
        return this.team.title;
    }

    /**
     * Returns the slot's formation label, which other methods treat as that slot's position.
     */
    public String getPlayerName(int slot) {
        return ((Summary) getTeam().items.get(slot)).label;
    }

    public List getRatingIds() {
        List<Integer> ratingIds = new ArrayList<>();
        for (int i = 0; 11 > i; i++) {
            Player p = this.players[i];
            ratingIds.add(Integer.valueOf(p == null ? 0 : p.getRatingId()));
        }
        return ratingIds;
    }

    public ChemStyles.CardData getChemStyle() {
        return this.chemStyle;
    }

    public int getChemStyleLevel() {
        return this.chemStyle != null ? this.chemStyle.level : 0;
    }

    /**
     * Lists the 11 starters' player ids, with 0 for empty slots.
     */
    public List getLeagueIds() {
        List<Integer> leagueIds = new ArrayList<>();
        for (int i = 0; 11 > i; i++) {
            Player p = this.players[i];
            leagueIds.add(Integer.valueOf(p == null ? 0 : p.getId()));
        }
        return leagueIds;
    }

    /**
     * Unless duplicates are allowed, rejects the player when any other slot holds the same base
     * id. The target slot itself is ignored, so one version can replace another of the same base
     * card in place. Example: base id 100 in slot 3 blocks slot 5 but not slot 3. On rejection
     * nothing changes and false is returned.
     */
    public boolean setPlayer(int slot, Player player) {
        if (!(this.allowDuplicates)) {
            for (int i = 0; 23 > i; i++) {
                if (i != slot) {
                    Player existing = this.players[i];
                    if (!(existing == null || existing.getBaseId() != player.getBaseId())) {
                        return false;
                    }
                }
            }
        }
        this.players[slot] = player;
        refreshSlotLinks(slot);
        return true;
    }

    /**
     * Returns filled slots only, in slot order, so list indexes need not match slot numbers.
     */
    public List getPlayers() {
        List<Player> result = new ArrayList<>();
        for (int i = 0; 23 > i; i++) {
            Player p = this.players[i];
            if (p != null) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Icons, heroes and premium-chemistry cards get the full 3 outright. Other players sum the
     * tiers of their club, nation and league rows. Each map holds one row per id, so at most three
     * rows match, and the total is capped at 3.
     */
    public int getSlotChemistry(int slot) {
        if (!isSlotValid(slot)) {
            return 0;
        }
        Player player = getPlayer(slot);
        if (player.isIcon() || player.isHero() || player.getCardType().hasPremiumChemistry()) {
            return 3;
        }
        int total = 0;
        for (ChemistryRow row : (List<ChemistryRow>) buildChemLinks()) {
            if (row.getType() == ChemistryType.CHEMISTRY_CLUB && row.getTeamId() == player.getClubId()) {
                total += row.getTier();
            }
            if (row.getType() == ChemistryType.CHEMISTRY_NATION && row.getTeamId() == player.getNationId()) {
                total += row.getTier();
            }
            if (row.getType() == ChemistryType.CHEMISTRY_LEAGUE && row.getTeamId() == player.getLeagueId()) {
                total += row.getTier();
            }
        }
        return Math.min(total, 3);
    }

    /**
     * Clears the slot without refreshing positions.
     */
    public void clearSlot(int slot) {
        this.players[slot] = null;
    }
}
