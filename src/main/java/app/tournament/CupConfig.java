package app.tournament;

import com.solvenix.smoqgames26.cards.GenderOption;

/**
 * Settings of one offline cup, filled in by CupCatalog. groups and teamRatings have the same
 * shape: teamRatings[g][i] is the rating of team groups[g][i]. Image fields hold drawable ids.
 */
public class CupConfig {
    public String code;
    public int[][] groups;
    public int[][] teamRatings;
    /**
     * True for nation cups (teams are nations, shown by flags), false for club cups.
     */
    public boolean useNations;
    public boolean clubCompetition;
    public boolean usesExtraCard;
    public boolean fullSeason;
    public int cardImage;
    public int secondCardImage;
    public int thirdCardImage;
    public int extraCardImage;
    public GenderOption genderOption;
    public int backgroundImage;
    public int menuButtonImage;
    public int ballImage;
    public int finalBallImage;
}
