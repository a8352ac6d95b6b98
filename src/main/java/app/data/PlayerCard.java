/*
 * Holds one player card's ratings, names, team, owner and card types in fields set by the main
 * constructor, and answers the Player interface by reading those fields back. The copy constructor
 * gathers a source Player's getters and funnels them into the main constructor. Many interface
 * methods are aliases that read a field also exposed under another getter, and the legend,
 * club-heroes and league checks delegate to cardType. Only displayName and currentPosition have
 * setters, though the names list stays reachable and mutable through its getters.
 */
package app.data;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;

import java.util.ArrayList;
import java.util.List;

public class PlayerCard implements Player {

    private int cardId;

    private String firstName;
    private String lastName;
    private CardType baseType;
    private int overall;
    private int weight;
    private int pace;
    private int shooting;
    private String displayName;
    /**
     * Display name at index 0 followed by any alternate names; getNames and three other getters
     * hand out this same list, so changes made through them show up on the card.
     */
    private List names;
    private int dribbling;
    private String teamName;
    private int age;
    private boolean special;
    private int defending;
    private int passing;
    private int physical;
    private int skillMoves;
    private int weakFoot;
    private int rarity;
    private RenraNexCard owner;
    private boolean tradeable;
    private CardType cardType;
    /**
     * Null until setCurrentPosition is called; neither constructor sets it, so a copy starts
     * without one and getCurrentPosition falls back to displayName.
     */
    private String currentPosition;

    /**
     * Stores each argument in its matching field; only names is derived rather than taken as
     * given.
     */
    public PlayerCard(int cardId, int overall, int age, int weight, int pace, int shooting, String displayName, List alternateNames, int dribbling, String teamName, CardType baseType, String firstName, String lastName, boolean special, int defending, int passing, int physical, int skillMoves, int weakFoot, int rarity, RenraNexCard owner, boolean tradeable, CardType cardType) {
        this.cardId = cardId;
        this.firstName = firstName;
        this.lastName = lastName;

        this.baseType = baseType;
        this.overall = overall;
        this.weight = weight;
        this.pace = pace;
        this.shooting = shooting;
        this.displayName = displayName;

        // A fresh list, so later edits to alternateNames do not reach this card; display "A" with
        // alternates ["B","C"] gives [A, B, C], and null alternates give [A] alone.
        this.names = new ArrayList<>();
        // Entry 0 is set to the display name here even when it is null, which the copy constructor
        // relies on when it drops that entry.
        this.names.add(displayName);
        if (alternateNames!= null) {
            this.names.addAll(alternateNames);
        }

        this.dribbling = dribbling;
        this.teamName = teamName;
        this.age = age;
        this.special = special;
        this.defending = defending;
        this.passing = passing;
        this.physical = physical;
        this.skillMoves = skillMoves;
        this.weakFoot = weakFoot;
        this.rarity = rarity;
        this.owner = owner;
        this.tradeable = tradeable;
        this.cardType = cardType;
    }

    /**
     * Copies any Player through its getters. names comes from getNames(); for a PlayerCard
     * source its leading display name entry is skipped, since this constructor adds one itself.
     */
    public PlayerCard(Player card) {
        // The first and last name getters read the crossed fields, so passing getLastName as
        // firstName and getFirstName as lastName leaves a PlayerCard copy with the same two fields
        // as its source. subList(1, size) needs at least one entry, which the main constructor
        // supplies unless a caller emptied the list from getNames.
        this(card.getCardId(), card.getOverall(), card.getAge(), card.getWeight(), card.getPace(), card.getShooting(), card.getDisplayName(), card instanceof PlayerCard ? card.getNames().subList(1, card.getNames().size()) : card.getNames(), card.getDribbling(), card.getTeamName(), card.getBaseType(), card.getLastName(), card.getFirstName(), card.isSpecial(), card.getDefending(), card.getPassing(), card.getPhysical(), card.getSkillMoves(), card.getWeakFoot(), card.getRarity(), card.getOwner(), card.isTradeable(), card.getCardType());
    }

    @Override
    public int getPassing() {
        return this.passing;
    }

    @Override
    public boolean isLegendChemistry() {
        // Delegates to cardType, as the league, legend and club-heroes checks below do, so
        // cardType must be non-null for each of them.
        return this.cardType.isLegendChemistry();
    }

    @Override
    public RenraNexCard getOwner() {
        return this.owner;
    }

    @Override
    public int getShooting() {
        return this.shooting;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public int getPhysical() {
        return this.physical;
    }

    @Override
    public int getPace() {
        return this.pace;
    }

    @Override
    public int getDribbling() {
        return this.dribbling;
    }

    @Override
    public List getNames() {
        // Returns the live list, not a copy, so callers can add or remove names on this card.
        return this.names;
    }

    @Override
    public int getRarity() {
        return this.rarity;
    }

    @Override
    public int getCardId() {
        return this.cardId;
    }

    @Override
    public int getDefending() {
        return this.defending;
    }

    @Override
    public boolean isTradeable() {
        return this.tradeable;
    }

    @Override
    public String getFirstName() {
        // Reads the lastName field, while getLastName reads firstName; the copy constructor's
        // argument order mirrors this pairing.
        return this.lastName;
    }

    @Override
    public String getLastName() {
        return this.firstName;
    }

    @Override
    public int getOverall() {
        return this.overall;
    }

    @Override
    public boolean isSpecial() {
        return this.special;
    }

    @Override
    public CardType getCardType() {
        return this.cardType;
    }

    @Override
    public int getSkillMoves() {
        return this.skillMoves;
    }

    @Override
    public boolean shouldShowLeague() {
        return this.cardType.shouldShowLeagueInsteadOfClub();
    }

    @Override
    public int getAge() {
        return this.age;
    }

    @Override
    public String getTeamName() {
        return this.teamName;
    }

    @Override
    public void setDisplayName(String displayName) {
        // Changes displayName only; entry 0 of names keeps the construction-time value, while
        // getPosition, and getCurrentPosition when no current position is set, see the new value.
        this.displayName = displayName;
    }

    @Override
    public CardType getBaseType() {
        return this.baseType;
    }

    @Override
    public boolean hasClubHeroesChemistry() {
        return cardType.clubHeroesChemistry();
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    @Override
    public boolean isLegend() {
        return this.cardType.isLegend();
    }

    @Override
    public int getWeakFoot() {
        return this.weakFoot;
    }


    // The constructor's parameters are, in order: card id, inventory slot (or squad index), asset
    // id, nation id, league id, rating, position, extra positions, club id, name, base card type,
    // club code, league code, P flag, the six stats (pace, shooting, passing, dribbling, defending,
    // physical), pro player, male and card type. The getters below read them by that meaning.

    @Override
    public int getId() {
        // Same value as getCard and getVariant.
        return this.cardId;
    }

    @Override
    public int getBaseId() {
        // Reads age, as do getPlayerId and getFaceKey.
        return this.age;
    }

    @Override
    public int getPlayerId() {
        return this.age;
    }

    @Override
    public int getRatingId() {
        // Reads overall, shared with getSquadId, getInventoryKey (boxed to Integer) and
        // getEvolutionPath (boxed as Object).
        return this.overall;
    }

    @Override
    public int getSquadId() {
        return this.overall;
    }

    @Override
    public Integer getInventoryKey() {
        return this.overall;
    }

    @Override
    public int getCard() {
        return this.cardId;
    }

    @Override
    public int getRating() {
        // Reads shooting; getBaseRating and getFormRating return the same field, so the three
        // never differ.
        return this.shooting;
    }

    @Override
    public int getBaseRating() {
        return this.shooting;
    }

    @Override
    public int getFormRating() {
        return this.shooting;
    }

    @Override
    public int getNationId() {
        // Reads weight; the league and club id getters below read pace and dribbling.
        return this.weight;
    }

    @Override
    public int getLeagueId() {
        return this.pace;
    }

    @Override
    public int getClubId() {
        return this.dribbling;
    }

    @Override
    public String getClubName() {
        // Reads firstName, while getName below reads teamName.
        return this.firstName;
    }

    @Override
    public String getName() {
        return this.teamName;
    }

    @Override
    public String getDetails() {
        // String concatenation turns cardType into its toString text, or "null" when unset; a team
        // "X" gives " X " followed by that text.
        return " " + this.teamName + " " + this.cardType;
    }

    @Override
    public String getPosition() {
        // Position reads and setPosition share displayName with the display name getters, so
        // setting a position also changes getDisplayName.
        return this.displayName;
    }

    @Override
    public String getPositionCode() {
        return this.displayName;
    }

    @Override
    public void setPosition(String position) {
        this.displayName = position;
    }

    @Override
    public String getCurrentPosition() {
        // Prefers the value set through setCurrentPosition; until then it mirrors displayName.
        return this.currentPosition != null ? this.currentPosition : this.displayName;
    }

    @Override
    public void setCurrentPosition(String position) {
        this.currentPosition = position;
    }

    @Override
    public List getAltPositions() {
        // Same list as getNames, with the display name in entry 0.
        return this.names;
    }

    @Override
    public List getEligiblePositions() {
        return this.names;
    }

    @Override
    public List getLinkedNames() {
        return this.names;
    }

    @Override
    public int getFaceKey() {
        return this.age;
    }

    @Override
    public boolean getAltFaceKey() {
        return !this.tradeable;
    }

    @Override
    public boolean hasRemoteFace() {
        return this.special;
    }

    @Override
    public CardType getBaseCardType() {
        return this.baseType;
    }

    @Override
    public RenraNexCard getRenraNex() {
        // getRenraNex and getLink both return the owner passed at construction, like getOwner.
        return this.owner;
    }

    @Override
    public Object getLink() {
        return this.owner;
    }

    @Override
    public Object getEvolutionPath() {
        return this.overall;
    }

    @Override
    public int getVariant() {
        return this.cardId;
    }

    @Override
    public int getStatA() {
        // The lettered stats read defending, passing, physical, skillMoves, weakFoot and rarity
        // for A, B, D, E, F and G in turn.
        return this.defending;
    }

    @Override
    public int getStatB() {
        return this.passing;
    }

    @Override
    public int getStatD() {
        return this.physical;
    }

    @Override
    public int getStatE() {
        return this.skillMoves;
    }

    @Override
    public int getStatF() {
        return this.weakFoot;
    }

    @Override
    public int getStatG() {
        return this.rarity;
    }

    @Override
    public boolean isIcon() {
        // Same check as isLegend; isHero likewise repeats hasClubHeroesChemistry.
        return this.cardType.isLegend();
    }

    @Override
    public boolean isHero() {
        return this.cardType.clubHeroesChemistry();
    }

    @Override
    public boolean isMale() {
        // Returns tradeable itself, while isWoman and getAltFaceKey return its negation, so isMale
        // and isWoman are always opposite.
        return this.tradeable;
    }

    @Override
    public boolean isWoman() {
        return !this.tradeable;
    }

    @Override
    public boolean showsLeague() {
        return shouldShowLeague();
    }
}
