/*
 * Declares what a card placed in a squad exposes: several ids, ratings, the stats under two sets
 * of names, positions, names, card types, owner and flags. Display name, position and current
 * position are the only values it lets callers change.
 */
package app.data;

import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.renraNex.RenraNexCard;

import java.util.List;

/**
 * A card as placed in a squad (see PlayerCard and DataParser.toSquadPlayer).
 */
public interface Player {
    int getCardId();
    int getOverall();
    int getAge();
    int getWeight();
    int getPace();
    int getShooting();
    String getDisplayName();
    void setDisplayName(String displayName);
    /**
     * A raw List, so this interface fixes no element type for the names.
     */
    List getNames();
    int getDribbling();
    String getTeamName();
    CardType getBaseType();
    String getFirstName();
    String getLastName();
    boolean isSpecial();
    int getDefending();
    int getPassing();
    int getPhysical();
    int getSkillMoves();
    int getWeakFoot();
    int getRarity();
    RenraNexCard getOwner();
    boolean isTradeable();
    CardType getCardType();
    boolean isLegend();
    boolean isLegendChemistry();
    boolean hasClubHeroesChemistry();
    boolean shouldShowLeague();

    int getId();
    int getBaseId();
    int getPlayerId();
    int getRatingId();
    int getSquadId();
    /**
     * Boxed, unlike the other ids, so an implementation may return null here.
     */
    Integer getInventoryKey();
    int getRating();
    int getBaseRating();
    int getFormRating();
    int getNationId();
    int getLeagueId();
    int getClubId();
    String getClubName();
    String getName();
    String getDetails();
    String getPosition();
    String getPositionCode();
    /**
     * Paired with setCurrentPosition, so a card's listed position and the place it currently fills
     * can be set apart.
     */
    void setPosition(String position);
    String getCurrentPosition();
    void setCurrentPosition(String position);
    List getAltPositions();
    List getEligiblePositions();
    List getLinkedNames();
    int getFaceKey();
    boolean getAltFaceKey();
    boolean hasRemoteFace();
    CardType getBaseCardType();
    RenraNexCard getRenraNex();
    Object getLink();
    Object getEvolutionPath();
    int getVariant();
    int getCard();
    int getStatA();
    int getStatB();
    int getStatD();
    int getStatE();
    int getStatF();
    int getStatG();
    boolean isIcon();
    boolean isHero();
    boolean isMale();
    boolean isWoman();
    boolean showsLeague();
}
